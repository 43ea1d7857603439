#!/usr/bin/env bash
# 1) Unzips the AARs that maven-dependency-plugin copied to target/aar-files (main) and
#    target/aar-test-files (test only) into target/aar/<name>/ and target/aar-test/<name>/, and their
#    classes.jar + libs/*.jar into target/classes resp. target/test-classes.
# 2) Generates R.java (app + every AAR package whose R.txt is non-empty) and a resource apk for
#    Robolectric, with Debian's aapt (v1, platform 29) against Debian's framework-res.apk.
# Usage: aar-prep.sh <project basedir> <app package>   (env EXTRA_R_PACKAGES: more R packages)
set -euo pipefail
BASE=$1; APP_PKG=$2
T=${3:-$BASE/target}
AAR=$T/aar
FW=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
OUT=$T/aapt
GEN=$T/generated-sources/r
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

# aapt v1 is stricter than the aapt2 the AARs were built with; rewrite what it rejects:
#  - <id name="x"/> shorthand in values -> <item type="id" name="x"/>
#  - a format on a framework attr, <attr format=".." name="android:x"/> (constraintlayout 2.1) -> no format
#  - an attr listed twice in one <declare-styleable> -> keep the first
#  - forward references @id/x in layouts (material 1.4) -> @+id/x
fix_res() {
  find "$1" -path '*/values*/*.xml' -print0 | while IFS= read -r -d '' v; do
    sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
              -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
              -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$v"
    awk '/<declare-styleable/ { split("", seen) }
         /^[[:space:]]*<attr [^>]*name="[^"]*"[^>]*\/>/ { match($0, /name="[^"]*"/); n = substr($0, RSTART, RLENGTH);
                                                          if (n in seen) next; seen[n] = 1 }
         { print }' "$v" > "$v.tmp" && mv "$v.tmp" "$v"
  done
  find "$1" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

# --- 1. AARs -> class directories -------------------------------------------------------------
extract() { # $1 = dir with *.aar, $2 = unpack root, $3 = class output dir, $4 = dir of AARs to skip
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    [ -n "${4:-}" ] && [ -e "$4/$(basename "$f")" ] && continue
    d=$2/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$f" -d "$d"
      if [ -d "$d/res" ]; then fix_res "$d/res"; fi
      touch "$d"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
    done
  done
  return 0
}
extract "$T/aar-files" "$AAR" "$T/classes"
# test scope = everything; keep only the AARs that main scope doesn't have
extract "$T/aar-test-files" "$T/aar-test" "$T/test-classes" "$T/aar-files"

# --- 2. aapt -------------------------------------------------------------------------------------
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/assets" "$GEN"

res_args=(-S "$BASE/src/main/res")
# the stand-ins' own resources (stubs/res) come next
[ -d "$BASE/stubs/res" ] && res_args+=(-S "$BASE/stubs/res")
pkgs=()
# -S order: the app's res first (it wins), then the libraries alphabetically.
for d in "$AAR"/*/; do
  d=${d%/}
  man=$d/AndroidManifest.xml
  [ -f "$man" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$man" | head -1 | sed 's/package="\(.*\)"/\1/')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res_args+=(-S "$d/res")
  fi
  # A library's code reads its own R only if its R.txt lists something.
  if [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
for p in ${EXTRA_R_PACKAGES:-}; do pkgs+=("$p"); done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${res_args[@]}" \
  -A "$OUT/assets" \
  --custom-package "$APP_PKG" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

# Library R classes: aapt --extra-packages would write a full copy of R.java (~3 MB here) per
# package. Instead the app's R inner classes are made non-final and each library's R.<type>
# extends the app's: static fields (ids, styleable arrays) resolve through the superclass, both
# for javac and for the JVM's field resolution of the libraries' getstatic instructions.
app_r=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
types=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$app_r")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$APP_PKG" ] && continue
  dir=$GEN/${p//.//}; mkdir -p "$dir"
  {
    echo "/* generated by tools/aar-prep.sh */"
    echo "package $p;"
    echo "public final class R {"
    echo "    private R() {}"
    for t in $types; do echo "    public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"
  } > "$dir/R.java"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
echo "aar-prep: R for $APP_PKG + $(echo "$extra" | tr ':' '\n' | wc -l) library packages; $OUT/resources.ap_"

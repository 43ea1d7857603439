@file:JvmName("PreferencesKeysCompat")

package androidx.datastore.preferences.core

// Stand-in shim for datastore-preferences-core 1.0.0: there `stringKey(..)` and `PreferencesKeys.stringKey(..)`
// are JVM names of `stringPreferencesKey(..)` etc., callable from Java only; the Kotlin helpers call them too.

fun intKey(name: String): Preferences.Key<Int> = intPreferencesKey(name)
fun doubleKey(name: String): Preferences.Key<Double> = doublePreferencesKey(name)
fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)
fun booleanKey(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(name)
fun floatKey(name: String): Preferences.Key<Float> = floatPreferencesKey(name)
fun longKey(name: String): Preferences.Key<Long> = longPreferencesKey(name)

object PreferencesKeysKt {
    fun intKey(name: String) = intPreferencesKey(name)
    fun doubleKey(name: String) = doublePreferencesKey(name)
    fun stringKey(name: String) = stringPreferencesKey(name)
    fun booleanKey(name: String) = booleanPreferencesKey(name)
    fun floatKey(name: String) = floatPreferencesKey(name)
    fun longKey(name: String) = longPreferencesKey(name)
    fun stringSetKey(name: String) = stringSetPreferencesKey(name)
}

// A typealias has no class file, so the library's own PreferencesKeys class is not hidden.
typealias PreferencesKeys = PreferencesKeysKt

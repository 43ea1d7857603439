/*
 * Collects unrelated stateless helpers: a video frame grab, copying to the clipboard, QR-code
 * bitmaps built with ZXing, the MD5 of the app's signing certificate, rounded division,
 * dp-to-pixel conversion and JPEG encoding.
 */
package com.lanvaren.bugu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * 本地视频的第一帧
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path or unreadable file throws here and the method returns null; release runs
            // in every case, and its own failure is ignored so that it cannot replace the result.
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static void copyContentToClipboard(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; the content is what gets pasted.
        cm.setPrimaryClip(ClipData.newPlainText("Label", content));
        ToastUtils.showToast("已复制到剪贴板");
    }

    /**
     * 生成二维码
     *
     * @param errorCorrection 容错级别 L/M/Q/H
     * @param margin          白边宽度
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset, String errorCorrection, String margin, int colorBlack, int colorWhite) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row, so pixel (x, y) sits at y * width + x, which is the
            // layout createBitmap reads for this width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 应用签名的 MD5（小写十六进制，无冒号）
     */
    public static String getRawSignatureStr(Context context, String packageName) {
        try {
            // Only the first signature is hashed, and its 16 digest bytes become 32 hex
            // characters; a missing package or any other failure returns an empty string.
            byte[] sign = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sign)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 除法，保留 scale 位小数，四舍五入
     */
    public static double div(double v1, Double v2, int scale) {
        // valueOf goes through each double's decimal text, so div(2, 3.0, 2) rounds 0.666… half up
        // to 0.67; a zero divisor throws ArithmeticException, and a null v2 throws when it is
        // unboxed.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28 px. The density comes from the system display, not from a
        // context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 85 of 100 is used, and any transparency is lost because JPEG has no alpha
        // channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}

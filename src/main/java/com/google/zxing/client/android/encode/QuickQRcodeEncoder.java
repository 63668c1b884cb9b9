/*
 * Encodes text as a QR code with zxing's QRCodeWriter and paints the resulting BitMatrix into a
 * Bitmap, with black modules on white.
 */
package com.google.zxing.client.android.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code of a text, sized to the screen, with zxing core.
 */
public final class QuickQRcodeEncoder {

    /**
     * A square QR code bitmap of content, 3/4 of the screen's shorter side; null if it cannot be encoded.
     */
    public static Bitmap encodeAsBitmap(Context context, String content) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 1080x1920 screen gives 1080 * 3 / 4 = 810 px per side.
        int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text, such as Chinese, encode and decode correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return null;
        }
        // The bitmap takes the matrix's own size rather than the requested one.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: (x, y) sits at y * width + x, matching the stride
                // width passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

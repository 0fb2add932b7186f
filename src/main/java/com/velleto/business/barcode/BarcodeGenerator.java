/*
 * Renders text as QR or Code 39 barcodes into Android bitmaps using the ZXing multi-format writer.
 * Each method first encodes the text to a bit matrix. It then copies the matrix row by row into an
 * ARGB pixel array, with set modules in the caller's colour and the rest transparent. It returns
 * null when encoding fails.
 */
package com.velleto.business.barcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class BarcodeGenerator {

    public static Bitmap encodeQrCode(String strCode, int image_width, int color) {
        Hashtable hints = new Hashtable();
        // Asks the QR writer to encode the text as UTF-8, so non-ASCII characters survive.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(strCode, BarcodeFormat.QR_CODE, image_width, image_width, hints);
        } catch (WriterException e) {
            return null;
        }
        // Sizes the bitmap from the matrix itself rather than from the requested width.
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Uses a row-major index, so module (x, y) lands at y*w + x; unset modules get 0,
                // which is fully transparent in ARGB_8888.
                pixels[offset + x] = (result.get(x, y) ? color : 0);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static Bitmap encodeCode39(String strCode, int width, int height, int color) {
        BitMatrix result;
        try {
            // Passes no hints. Text the Code 39 writer rejects throws, and the broad catch below
            // turns that into null.
            result = new MultiFormatWriter().encode(strCode, BarcodeFormat.CODE_39, width, height, null);
            int w = result.getWidth();
            int h = result.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = (result.get(x, y) ? color : 0);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;

        } catch (Exception e) {
            return null;
        }
    }
}

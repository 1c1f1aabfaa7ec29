package com.renladex.dobi.ui.controls.zxinglibrary.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps (wallet addresses, labels) with zxing core.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    /**
     * Encodes content as a black-on-white QR code of width x height pixels. With a logo, the logo
     * is drawn over the centre at a fifth of the code's size; the high error correction level
     * keeps such a code readable.
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone instead of zxing's default of four leaves more of the bitmap to
        // the code.
        hints.put(EncodeHintType.MARGIN, 1);
        // When the code needs more modules than width and height hold, the matrix comes out
        // larger. The bitmap takes the matrix's size, not the requested one.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            int row = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[row + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);

        if (logo != null) {
            // For example, a 500 x 500 code gets a 100 x 100 logo at 200, 200.
            int logoWidth = matrixWidth / 5;
            int logoHeight = matrixHeight / 5;
            int left = (matrixWidth - logoWidth) / 2;
            int top = (matrixHeight - logoHeight) / 2;
            Canvas canvas = new Canvas(bitmap);
            // The logo is scaled into this rect whatever its own size and aspect ratio.
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }
}

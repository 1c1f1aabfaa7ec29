/*
 * Reads an image file, re-encodes it as PNG and returns those bytes as Base64 text.
 */
package com.renladex.dobi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    public static String encodeImageToBase64(String imgPath)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT also inserts
        // line breaks into the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bt = bos.toByteArray();
        byte[] base64 = Base64.encode(bt,Base64.DEFAULT);

        return new String(base64);
    }


}

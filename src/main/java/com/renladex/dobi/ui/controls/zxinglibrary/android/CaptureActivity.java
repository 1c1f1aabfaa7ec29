/*
 * Decodes a QR or bar code from an image and returns its text to the calling activity as the
 * codedContent extra with RESULT_OK, or RESULT_CANCELED when there is no image or no code. The
 * image comes from the launching intent's data, or else from an ACTION_GET_CONTENT picker whose
 * result arrives in onActivityResult. Either path ends in decodeAndFinish, which sets the result
 * and finishes; decode reads the image's pixels, runs zxing's MultiFormatReader and reports
 * candidate points to the ViewfinderView shown as content.
 */
package com.renladex.dobi.ui.controls.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renladex.dobi.ui.controls.zxinglibrary.view.ViewfinderResultPointCallback;
import com.renladex.dobi.ui.controls.zxinglibrary.view.ViewfinderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the camera scanner (the camera is a device). It decodes a QR or bar code from an
 * image instead: the one handed in as the intent's data, or else one the user picks. The decoded
 * text goes back to the caller as the extra "codedContent" with RESULT_OK; an image without a
 * code, or no image, gives RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    /**
     * Key of the decoded text in the result intent; callers read the extra with this constant.
     */
    public static final String CODED_CONTENT = "codedContent";
    private static final int REQUEST_PICK_IMAGE = 1;

    private ViewfinderView viewfinderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewfinderView = new ViewfinderView(this);
        setContentView(viewfinderView);

        // An image given in the intent is decoded at once in onCreate on the main thread, and the
        // activity finishes without waiting for input.
        Uri image = getIntent().getData();
        if (image != null) {
            decodeAndFinish(image);
        } else if (savedInstanceState == null) {
            // The picker is started only on a fresh create: if the activity is recreated while the
            // picker is open, its result still comes to onActivityResult, and starting it again
            // would open a second picker.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // Backing out of the picker, or a result without a uri, ends the activity with
        // RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            decodeAndFinish(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void decodeAndFinish(Uri image) {
        String content = decode(image);
        if (content == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(CODED_CONTENT, content);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * The decoded text, or null when the image cannot be read or holds no code.
     */
    private String decode(Uri image) {
        Bitmap bitmap;
        // Try-with-resources closes the stream; a missing file or a uri without read permission
        // gives null instead of an exception for the caller.
        try (InputStream in = getContentResolver().openInputStream(image)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        // decodeStream gives null for data BitmapFactory cannot read as an image.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel in rows of width entries; a 1000 x 800 image takes 800000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Only these four formats are tried, and TRY_HARDER spends more time searching the image.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.CODE_128, BarcodeFormat.EAN_13, BarcodeFormat.DATA_MATRIX));
        // Candidate points found while decoding are passed on to the viewfinder, which draws them.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}

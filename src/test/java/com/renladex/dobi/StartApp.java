/*
 * Walks the app from the launcher activity, building each activity the current one starts, until a
 * screen starts nothing within 15 s. It then prints the non-empty texts of that screen's shown
 * views and saves a PNG drawing of its window. The qualifiers give a 360 x 640 dp screen at xhdpi,
 * which is 720 x 1280 pixels.
 */
package com.renladex.dobi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renladex.dobi.ui.activities.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README), not a test: boots App from the manifest, launches the launcher activity
 * against the stand-in server, follows the screens the app opens by itself, then prints the
 * visible texts of the screen it reaches and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    @Test
    public void start() throws Exception {
        AppRun.installProviders();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            Intent next;
            try {
                next = AppRun.nextStarted(screen, 15000);
            } catch (AssertionError noneStarted) {
                // nextStarted signals its timeout with an AssertionError, so that is the normal
                // way out of the loop: the current screen is the one reached.
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // createBitmap rejects a zero width or height, so this relies on setup() having laid the
        // window out at the configured screen size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown hides its whole subtree, so returning here skips every
        // descendant as well.
        if (!view.isShown()) {
            return;
        }
        // Buttons extend TextView, so their labels are printed too, in depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

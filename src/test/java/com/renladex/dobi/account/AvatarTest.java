package com.renladex.dobi.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.model.viewModel.MyAccountViewModel;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.fragments.MyAccountFragment;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import kotlin.Lazy;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    /** A small JPEG image written to the file, as a gallery or the cropper leaves one; its bytes. */
    private static byte[] writeJpeg(File file, int color) throws Exception {
        // A solid 30 x 30 square. Each caller passes its own colour, so the camera photo, the
        // gallery pick and the cropped image differ.
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The result of mkdirs is ignored. A directory that could not be made shows up as a
        // failure of FileOutputStream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
        }
        // The returned bytes are exactly the bytes written to the file.
        return bytes.toByteArray();
    }

    /**
     * FileProvider keeps the roots of file_paths.xml in a static cache that outlives a test, while
     * each test's app has its own directories: the cache is emptied first.
     */
    private static void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the support library's field is named
        // otherwise.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Signs in, taps the My tab's avatar and the chooser's operation; gives back the main screen. */
    private static MainActivity chooseHeadImage(String email, String operation) throws Exception {
        StubServer server = AppRun.server();
        AppRun.installProviders();
        forgetFileProviderRoots();
        // Each test signs in with its own email so accounts on the shared server do not clash.
        server.signIn.createAccount(email, "abc12345");
        MainActivity main = SignInThroughApp.startMain();
        SignInThroughApp.signIn(main, email, "abc12345");
        // Granted before the camera or gallery flow starts, since that flow asks for these
        // permissions.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        RecyclerView list = AccountScreens.openMyTab(main);
        AccountScreens.headerAvatar(list).performClick();
        AccountScreens.idle();
        // the avatar's choice of camera or gallery (the tab's chooseHeadImg popup)
        MyAccountFragment tab = (MyAccountFragment) main.getSupportFragmentManager().findFragmentByTag(MyAccountFragment.class.getSimpleName());
        // A Kotlin `by lazy` property is held in a field named after it plus "$delegate". getValue
        // gives the popup the avatar click showed.
        Field delegate = MyAccountFragment.class.getDeclaredField("chooseHeadImg$delegate");
        delegate.setAccessible(true);
        PopupWindow popup = (PopupWindow) ((Lazy<?>) delegate.get(tab)).getValue();
        assertTrue(popup.isShowing());
        // The operation must equal the popup's text exactly.
        AccountScreens.viewWithText(popup.getContentView(), operation).performClick();
        AccountScreens.idle();
        return main;
    }

    /** Plays the cropper: writes its result where it is told to; gives back the image's bytes. */
    private static byte[] crop(ShadowActivity shadowMain) throws Exception {
        Intent crop = shadowMain.getNextStartedActivityForResult().intent;
        // The crop is the next activity started for a result after the camera or gallery result.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(300, crop.getIntExtra("outputX", 0));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] cropped = writeJpeg(new File(output.getPath()), 0xff66cc33);
        // The result data is empty. The app has to read the image from the file it named in
        // EXTRA_OUTPUT.
        shadowMain.receiveResult(crop, Activity.RESULT_OK, new Intent());
        return cropped;
    }

    /** Waits until the tab shows the user's new head image; gives back the bytes the server holds. */
    private static byte[] shownHeadImage(MainActivity main, String email) throws Exception {
        StubServer server = AppRun.server();
        MyAccountViewModel viewModel = ViewModelProviders.of(main).get(MyAccountViewModel.class);
        AccountScreens.waitFor("the new head image", () -> {
            // Done when the server holds a new image URL and the tab's view model shows that same
            // URL.
            String img = server.signIn.account(email).img;
            return !img.isEmpty() && img.equals(viewModel.getUserImg().get());
        }, 10000);
        // The URL's "id" parameter keys the upload on the server. Equal bytes prove the cropped
        // file was uploaded unchanged.
        return server.account.headImages.get(Uri.parse(viewModel.getUserImg().get()).getQueryParameter("id"));
    }

    @Test
    public void headImageFromTheCameraIsCroppedUploadedAndShown() throws Exception {
        MainActivity main = chooseHeadImage("camera@example.com", "Take a photo");
        ShadowActivity shadowMain = shadowOf(main);
        // the camera: writes its photo to the file behind the content URI it is given
        Intent capture = shadowMain.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // file_paths.xml: the provider's "external" root is the external storage, "files" the app's files
        String path = photo.getPath();
        // The first path segment names the root and the rest lies under it:
        // "/external/Pictures/a.jpg" becomes the external storage directory plus "Pictures/a.jpg".
        File root = path.startsWith("/external/") ? Environment.getExternalStorageDirectory() : main.getFilesDir();
        writeJpeg(new File(root, path.substring(path.indexOf('/', 1) + 1)), 0xffcc3366);
        // No data intent: the camera's photo is in the file behind the URI, not in the result.
        shadowMain.receiveResult(capture, Activity.RESULT_OK, null);
        AccountScreens.idle();

        byte[] cropped = crop(shadowMain);
        assertArrayEquals(cropped, shownHeadImage(main, "camera@example.com"));
    }

    @Test
    public void headImageFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        MainActivity main = chooseHeadImage("face@example.com", "Choose from the gallery");
        // the gallery: PhotoFragment asks for an image, the test hands it one as a file
        ShadowActivity shadowMain = shadowOf(main);
        Intent pick = shadowMain.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(Environment.getExternalStorageDirectory(), "Pictures/picked.jpg");
        writeJpeg(picked, 0xff3366cc);
        // The gallery's answer is a file URI in the result data.
        shadowMain.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AccountScreens.idle();

        byte[] cropped = crop(shadowMain);
        assertArrayEquals(cropped, shownHeadImage(main, "face@example.com"));
    }
}

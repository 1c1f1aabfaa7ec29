/*
 * Drives the real-name verification flow through the running app under Robolectric against a local
 * server, then checks what that server received and what the status screens show. The first and
 * third tests share one route: fillIdentity picks the country and types the identity, leaving the
 * screen at its photo step. Then pickPhoto fills each of the three photo slots and the submit
 * button uploads them. The server's recorded verification is read back through its Safety object,
 * and its audit call decides the outcome the status screen must show. The second test checks the
 * country picker's group letters for contrast by day and by night. Server URLs are JVM-wide system
 * properties, so they are saved before this class and put back after it, and each test's
 * activities are closed after it.
 */
package com.renladex.dobi.security;

import static com.renladex.dobi.security.SecurityRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.app.App;
import com.renladex.dobi.databinding.FragmentMyAccountBinding;
import com.renladex.dobi.ui.activities.CountryAreaActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.my.entitynameauth.AuditStatusActivity;
import com.renladex.dobi.ui.my.entitynameauth.EntityNameAuthActivity;
import com.renladex.stub.server.SecurityApi;
import com.renladex.stub.server.StubServer;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Native graphics mode gives bitmaps real pixels, so the app's decoding and scaling of the picked
 * photos really happens and the uploaded front photo can be read back and measured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameTest {

    /** The app's server URLs before this class: its own Robolectric sandbox starts its own server. */
    private static String apiUrl;
    /**
     * Saved alongside apiUrl and put back only when apiUrl was found set.
     */
    private static String wsUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        // Read before AppRun.server() runs, so these are the values from before this class's
        // server.
        apiUrl = System.getProperty("dobi.api.url");
        wsUrl = System.getProperty("dobi.ws.url");
        AppRun.server();
    }

    /** Points the app back at the server of the other test classes' sandbox (the properties are JVM-wide). */
    @AfterClass
    public static void restoreServerUrls() {
        // When no earlier class set the URL, nothing is put back and this class's values stay.
        if (apiUrl != null) {
            System.setProperty("dobi.api.url", apiUrl);
            System.setProperty("dobi.ws.url", wsUrl);
        }
    }

    @After
    public void closeActivities() {
        // Destroying every activity the test opened keeps the next test's app from meeting screens
        // of this one.
        closeAll();
    }

    /** A noisy photo of the given size, as a camera or the gallery would hand it over. */
    private static void writePhoto(File file, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeded with the width, so a given size yields the same pixels on every run; each value
        // is a 24-bit RGB colour below 0xffffff.
        Random random = new Random(width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        // The camera's target path under external storage may lie in a directory that does not
        // exist yet.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }

    /** The photo slot's upload icon, then the bottom sheet's gallery or camera row, then the picked photo. */
    private static void pickPhoto(EntityNameAuthActivity screen, int slotIcon, boolean camera, int width, int height)
            throws Exception {
        // The slot icon may have been clicked within the screen's click throttle, which would drop
        // this click.
        afterThrottle();
        click(screen, slotIcon);
        // The bottom sheet the icon click just showed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(camera ? R.id.tv_bottom_sheet_camera : R.id.tv_bottom_sheet_photo).performClick();
        // Runs the row's click handler, which starts the gallery or camera request.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = started(screen);
        File photo;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            // There is no camera app, so the photo is written to the file the app asked the camera
            // to fill.
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // the FileProvider's "external" root is the external storage directory
            photo = new File(android.os.Environment.getExternalStorageDirectory(),
                    output.getPath().substring("/external/".length()));
            writePhoto(photo, width, height);
            // A camera result carries no data, so the app reads the photo from its own output
            // file.
            shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            // For a gallery pick the photo can live anywhere; its file URI is returned as the
            // result's data.
            photo = File.createTempFile("gallery", ".jpg");
            writePhoto(photo, width, height);
            shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
    }

    /** The country through the app's picker: searched for by its name, its one result tapped. */
    private static void pickCountry(EntityNameAuthActivity screen, String name) throws Exception {
        click(screen, R.id.viewCountry);
        Intent intent = started(screen);
        assertEquals(CountryAreaActivity.class.getName(), intent.getComponent().getClassName());
        CountryAreaActivity picker = open(intent);
        RecyclerView all = picker.findViewById(R.id.recyclerView);
        // The search can only find a country once the full list has loaded.
        waitUntil("the countries", () -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0, 10000);
        type(picker, R.id.countrySearchInput, name);
        click(picker, R.id.countrySearchButton);
        RecyclerView results = picker.findViewById(R.id.countrySearchResults);
        // The search must narrow to exactly one row, so position 0 is the country asked for.
        waitUntil("the search result", () -> results.getAdapter().getItemCount() == 1, 10000);
        // its row as the list's adapter makes and binds it (the list may not have been laid out)
        RecyclerView.ViewHolder row = results.getAdapter().onCreateViewHolder(results, results.getAdapter().getItemViewType(0));
        results.getAdapter().onBindViewHolder(row, 0);
        row.itemView.performClick();
        // The picker finishes once the tapped row has set its result.
        waitUntil("the pick", picker::isFinishing, 10000);
        // Activities built separately do not pass results to each other, so the picker's result
        // code and data are handed to the identity screen's onActivityResult here.
        shadowOf(screen).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Opens a new identity screen and takes it to its photo step. The country is picked first
     * because, as the third test shows, the next button does not advance without one.
     */
    private static EntityNameAuthActivity fillIdentity(MainActivity main) throws Exception {
        EntityNameAuthActivity screen = open(new Intent(main, EntityNameAuthActivity.class));
        pickCountry(screen, "Japan");
        type(screen, R.id.et_name, "Ada Lovelace");
        type(screen, R.id.et_papers_number, "110101199001011234");
        click(screen, R.id.btn_one_next);
        waitUntil("the photo step", () -> screen.findViewById(R.id.entity_name_two).getVisibility() == View.VISIBLE, 10000);
        return screen;
    }

    @Test
    public void sendTheIdentityAndPhotosThenTheAuditDecides() throws Exception {
        StubServer server = AppRun.server();
        String email = "realname@example.com";
        server.signIn.createAccount(email, "secret123");
        SecurityApi.Safety me = server.security.user(email);
        MainActivity main = startMain();
        signIn(main, email, "secret123");
        // Both the camera row and its external-storage output file need these permissions, and the
        // storage must report itself mounted.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

        EntityNameAuthActivity screen = fillIdentity(main);
        // The front photo is 1800 by 1200, so its longer side exceeds 1280 and must come back
        // scaled; the back photo is 400 by 300 and the hand-held one is a portrait 300 by 400
        // taken through the camera path.
        pickPhoto(screen, R.id.iv_idcard_one_type, false, 1800, 1200);
        waitUntil("the front photo", () -> screen.findViewById(R.id.iv_idcard_one_detele).getVisibility() == View.VISIBLE, 10000);
        pickPhoto(screen, R.id.iv_idcard_two_type, false, 400, 300);
        waitUntil("the back photo", () -> screen.findViewById(R.id.iv_idcard_two_detele).getVisibility() == View.VISIBLE, 10000);
        pickPhoto(screen, R.id.iv_idcard_three_type, true, 300, 400);
        waitUntil("the hand-held photo", () -> screen.findViewById(R.id.iv_idcard_three_detele).getVisibility() == View.VISIBLE, 10000);
        // Waits past the click throttle, since the submit click follows the last slot click
        // closely.
        afterThrottle();
        click(screen, R.id.btn_submit_audit);
        // The longer wait covers uploading three photos.
        waitUntil("the upload", () -> me.autonym.status == SecurityApi.AUDIT_CHECKING, 20000);
        // Luban scaled the large photo down to at most 1280 px on its longer side
        BufferedImage front = ImageIO.read(new ByteArrayInputStream(me.autonym.front));
        assertTrue(Math.max(front.getWidth(), front.getHeight()) <= 1280);
        assertEquals("Ada Lovelace", me.autonym.name);
        // The country was picked by its name, but the server receives its two-letter code.
        assertEquals("JP", me.autonym.countryCode);

        // the confirmation dialog leads to the audit status: checking
        waitUntil("the upload dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirn) != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirn).performClick();
        Intent statusIntent = started(screen);
        // The status screen is started from the dialog with 5 as its audits_from extra.
        assertEquals(5, statusIntent.getIntExtra("audits_from", 0));
        AuditStatusActivity status = open(statusIntent);
        waitUntil("checking", () -> text(status, R.id.tv_audit_status).equals(main.getString(R.string.audit_m)), 10000);

        // Approves with no reason given; a fresh status screen must then load the new state.
        server.security.audit(email, true, null);
        AuditStatusActivity approved = open(new Intent(main, AuditStatusActivity.class));
        waitUntil("approved", () -> text(approved, R.id.tv_audit_status).equals(main.getString(R.string.audit_s)), 10000);
        assertEquals("110101199001011234", text(approved, R.id.tv_id_number));
        // The server holds the code, while the status screen shows the country's name again.
        assertEquals("Japan", text(approved, R.id.tvCountryArea));

        // the My tab knows the status of the sign-in (the form) until a pull down asks again
        main.findViewById(R.id.rbtMy).performClick();
        // The My tab fragment's list is reached through its data binding.
        RecyclerView myList = ((FragmentMyAccountBinding) DataBindingUtil.getBinding(
                main.getSupportFragmentManager().findFragmentByTag("MyAccountFragment").getView())).recyclerView;
        // Before a refresh, the user stored at sign-in still has no approved status, so the row
        // opens the form.
        myTabRow(myList, "Real-name verification").performClick();
        assertEquals(EntityNameAuthActivity.class.getName(), started(main).getComponent().getClassName());
        // A 400-pixel pull on the list asks the server for the user's status again and stores it.
        AppRun.drag(myList, 400);
        waitUntil("the status asked again", () -> GreenDaoHelper.INSTANCE.getCurrentUser().getAuthenticationIdStatus()
                == SecurityApi.AUDIT_APPROVED, 10000);
        // With the stored status approved, the same row now opens the audit status screen.
        myTabRow(myList, "Real-name verification").performClick();
        assertEquals(AuditStatusActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /** The row of the My tab's list that shows the label, the window laid out. */
    private static View myTabRow(RecyclerView list, String label) {
        // Lays the list out in a window so its rows exist as children to search.
        AppRun.inWindow(list);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // findViewsWithText adds matches to found, which stays empty until a row matches, so
            // the first row holding the label is returned.
            list.getChildAt(i).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        // Only rows currently laid out are searched; a label in a row off screen is not found.
        throw new AssertionError("no row " + label);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePickersGroupLettersReadOnItsBackgroundByDayAndByNight() throws Exception {
        AppRun.server().signIn.createAccount("letters@example.com", "secret123");
        MainActivity main = startMain();
        signIn(main, "letters@example.com", "secret123");
        // The default night mode is process-wide, so it is put back in the finally block for later
        // tests.
        int before = AppCompatDelegate.getDefaultNightMode();
        try {
            // by day, then by night as the settings' night mode switch sets it
            for (int mode : new int[]{AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES}) {
                AppCompatDelegate.setDefaultNightMode(mode);
                // Each pass opens a new identity screen, so the picker is built under the mode
                // just set.
                EntityNameAuthActivity screen = open(new Intent(main, EntityNameAuthActivity.class));
                click(screen, R.id.viewCountry);
                CountryAreaActivity picker = open(started(screen));
                RecyclerView all = picker.findViewById(R.id.recyclerView);
                waitUntil("the countries", () -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0, 10000);
                // the letter of the last country's group (not the red hot one), as the sticky header draws it
                StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> headers = (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) all.getAdapter();
                RecyclerView.ViewHolder letter = headers.onCreateHeaderViewHolder(all);
                // Binds the header for the last item, whose group is an ordinary letter group.
                headers.onBindHeaderViewHolder(letter, all.getAdapter().getItemCount() - 1);
                TypedValue background = new TypedValue();
                // Resolving references turns the theme's window background into its final colour
                // value in data.
                picker.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
                double back = luminance(background.data);
                double fore = luminance(((TextView) letter.itemView).getCurrentTextColor());
                // The background must be dark, with luminance below 0.5, exactly in night mode.
                assertEquals(mode == AppCompatDelegate.MODE_NIGHT_YES, back < 0.5);
                // the WCAG contrast ratio of normal text
                assertTrue("night mode " + mode, (Math.max(back, fore) + 0.05) / (Math.min(back, fore) + 0.05) >= 4.5);
            }
        } finally {
            AppCompatDelegate.setDefaultNightMode(before);
        }
    }

    /** The relative luminance of a colour (WCAG). */
    private static double luminance(int color) {
        double sum = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    @Test
    public void missingCountryOrPhotosAreRefusedAndARefusalShowsItsReason() throws Exception {
        StubServer server = AppRun.server();
        String email = "realname2@example.com";
        server.signIn.createAccount(email, "secret123");
        SecurityApi.Safety me = server.security.user(email);
        MainActivity main = startMain();
        signIn(main, email, "secret123");
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

        // no country chosen
        EntityNameAuthActivity first = open(new Intent(main, EntityNameAuthActivity.class));
        type(first, R.id.et_name, "Ada Lovelace");
        type(first, R.id.et_papers_number, "110101199001011234");
        click(first, R.id.btn_one_next);
        assertEquals(View.GONE, first.findViewById(R.id.entity_name_two).getVisibility());
        assertNull(me.autonym.name);

        // photos missing
        EntityNameAuthActivity screen = fillIdentity(main);
        // Only the front slot is filled before submitting.
        pickPhoto(screen, R.id.iv_idcard_one_type, false, 320, 240);
        waitUntil("the front photo", () -> screen.findViewById(R.id.iv_idcard_one_detele).getVisibility() == View.VISIBLE, 10000);
        afterThrottle();
        click(screen, R.id.btn_submit_audit);
        // The screen refuses with its must-upload toast, and the server's status stays at none.
        waitUntil("the refusal", () -> main.getString(R.string.must_updata_pic).equals(lastToast()), 10000);
        assertEquals(SecurityApi.AUDIT_NONE, me.autonym.status);

        // a refused verification shows its reason and can be sent again
        pickPhoto(screen, R.id.iv_idcard_two_type, false, 320, 240);
        waitUntil("the back photo", () -> screen.findViewById(R.id.iv_idcard_two_detele).getVisibility() == View.VISIBLE, 10000);
        pickPhoto(screen, R.id.iv_idcard_three_type, false, 320, 240);
        waitUntil("the hand-held photo", () -> screen.findViewById(R.id.iv_idcard_three_detele).getVisibility() == View.VISIBLE, 10000);
        afterThrottle();
        click(screen, R.id.btn_submit_audit);
        waitUntil("the upload", () -> me.autonym.status == SecurityApi.AUDIT_CHECKING, 20000);
        // Refuses with a reason, which the status screen must show in its failure text.
        server.security.audit(email, false, "The photo is blurred");
        AuditStatusActivity refused = open(new Intent(main, AuditStatusActivity.class));
        waitUntil("refused", () -> text(refused, R.id.tv_fail).trim().equals("The photo is blurred"), 10000);
        click(refused, R.id.btn_again_audit);
        Intent again = started(refused);
        // Sending again starts the form with 1 as audits_from, and with the name already sent.
        assertEquals(1, again.getIntExtra("audits_from", 0));
        assertEquals("Ada Lovelace", again.getStringExtra("name"));
    }
}

/*
 * Tests the phone-area picker opened from the phone login form, and the country picker that
 * returns a country to its caller, all under Robolectric. Started activities are not launched on
 * their own. Each test takes the Intent the caller started through AppRun.nextStarted and builds
 * the picker from it. Where a result matters, the test hands the picker's result code and intent
 * back to the caller with receiveResult. Lists load asynchronously, so each test polls with
 * waitUntil until the adapter exists and holds its 12 starting items.
 */
package com.renladex.dobi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.CountryAreaActivity;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.my.phonelocation.PhoneLocationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The returned server is not kept, but the app's requests still need it to be running.
        AppRun.server();
    }

    @Test
    public void picksThePhoneAreaOfThePhoneLoginBySearching() throws Exception {
        AppRun.installProviders();
        LoginActivity login = SignInThroughApp.openLogin(SignInThroughApp.startMain());
        ((ViewPager) login.findViewById(R.id.loginViewPager)).setCurrentItem(1, false);
        SignInThroughApp.idle();
        TextView area = login.findViewById(R.id.loginPhoneArea);
        // The phone form starts on the "+86" area.
        assertEquals("+86", area.getText().toString());
        area.performClick();
        // The area view's click only starts an Intent, which is then checked to target
        // PhoneLocationActivity.
        Intent started = AppRun.nextStarted(login, 30000);
        assertEquals(PhoneLocationActivity.class.getName(), started.getComponent().getClassName());

        PhoneLocationActivity picker = Robolectric.buildActivity(PhoneLocationActivity.class, started).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Both the adapter and its 12 rows must be present before searching, or the search could
        // run against an empty list.
        assertTrue(SignInThroughApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12, 10000));

        ((EditText) picker.findViewById(R.id.ed_search_string)).setText("japan");
        picker.findViewById(R.id.iv_search_action).performClick();
        RecyclerView results = picker.findViewById(R.id.srearch_rusult_recyclerView);
        // Both counts are needed: the adapter can report one match before layout has created its
        // row view, and that row is clicked next.
        assertTrue(SignInThroughApp.waitUntil(() -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1, 10000));
        // While results show, the full location list is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.phone_location_layout).getVisibility());
        // The country label in the single "japan" result row is what picks the area, and the
        // picker then finishes.
        results.getChildAt(0).findViewById(R.id.tv_country).performClick();
        assertTrue(picker.isFinishing());

        ShadowActivity pickerShadow = shadowOf(picker);
        // Robolectric does not route results between activities built separately, so the picker's
        // result is passed to the login screen by hand.
        shadowOf(login).receiveResult(started, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
        SignInThroughApp.idle();
        // The search "japan" returned a single row, and its result turned the area from "+86" into
        // "+81".
        assertEquals("+81", area.getText().toString());
    }

    @Test
    public void aPhoneAreaSearchWithoutMatchesSaysSo() throws Exception {
        AppRun.installProviders();
        LoginActivity login = SignInThroughApp.openLogin(SignInThroughApp.startMain());
        ((ViewPager) login.findViewById(R.id.loginViewPager)).setCurrentItem(1, false);
        SignInThroughApp.idle();
        login.findViewById(R.id.loginPhoneArea).performClick();
        PhoneLocationActivity picker = Robolectric.buildActivity(PhoneLocationActivity.class, AppRun.nextStarted(login, 30000)).setup().get();
        ((EditText) picker.findViewById(R.id.ed_search_string)).setText("atlantis");
        picker.findViewById(R.id.iv_search_action).performClick();
        // A search with no match shows a hint instead of a list.
        assertTrue(SignInThroughApp.waitUntil(() -> picker.findViewById(R.id.no_search_result_hint).getVisibility() == View.VISIBLE, 10000));
        // The empty result list itself is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.srearch_rusult_recyclerView).getVisibility());
    }

    @Test
    public void picksACountryAndReturnsItToTheCaller() throws Exception {
        AppRun.installProviders();
        MainActivity main = SignInThroughApp.startMain();
        // started for a result as its caller (the real-name form, EntityNameAuthFragment) does
        Intent intent = new Intent(main, CountryAreaActivity.class);
        // Built from a plain Intent; only the returned result code and extras are checked.
        CountryAreaActivity picker = Robolectric.buildActivity(CountryAreaActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertTrue(SignInThroughApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12, 10000));
        // the first row (the first of the "Hot" group), as the list's adapter makes and binds it
        // (after other test classes in this JVM the list may not have been laid out)
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view type of position 0 is asked for so that the holder has the layout that row
        // really uses.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // The click listener that returns the choice is attached during binding, so the click must
        // come after onBindViewHolder.
        row.itemView.performClick();
        SignInThroughApp.idle();
        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        // The picker sets RESULT_OK with the country name under "country" and its code under
        // "countryCode".
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("China", shadow.getResultIntent().getStringExtra("country"));
        assertEquals("CN", shadow.getResultIntent().getStringExtra("countryCode"));
    }
}

package com.renladex.dobi.signin;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.MyAccountViewModel;
import com.renladex.dobi.ui.activities.GuideActivity;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SplashActivity;
import com.zenrofen.base.impl.json.InitializationHelper;
import com.zenrofen.base.utils.LiveDataEventBus;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * Signs a user in through the app, for any area's tests: launcher -> (guide) -> MainActivity, the
 * My tab's avatar while logged out -> LoginActivity, its e-mail form, the login button. The server
 * must be AppRun.server() and the test must have called AppRun.installProviders().
 * <pre>
 *   AppRun.server().signIn.createAccount("a@b.com", "abc12345");
 *   MainActivity main = SignInThroughApp.startMain();
 *   SignInThroughApp.signIn(main, "a@b.com", "abc12345");
 * </pre>
 */
public final class SignInThroughApp {

    /**
     * Only static helpers; no instances.
     */
    private SignInThroughApp() {
    }

    /** Starts the app from its launcher and follows it to the main screen. */
    public static MainActivity startMain() throws Exception {
        // Must come before the splash is built, or screens of earlier tests would react to this
        // run's events.
        forgetEarlierScreens();
        // Also before the splash, since the app's requests need the JsonHelper this provider
        // registers.
        installJsonProvider();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Anything other than the guide is taken as the main screen's intent without a check.
        Intent next = AppRun.nextStarted(splash, 15000);
        if (GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            ViewPager pages = guide.findViewById(R.id.guidePager);
            // Jumps without animation to the last page, where the try-now button is; with 3 pages
            // that is item 2.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
            idle();
            guide.findViewById(R.id.btnTryNow).performClick();
            next = AppRun.nextStarted(guide, 30000);
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * LiveDataEventBus is a JVM-wide object that outlives a test's app: the screens an earlier test
     * left open (never destroyed) would still receive this app's events. Drops their registrations.
     */
    public static void forgetEarlierScreens() throws Exception {
        // Reads the bus's private field by name; renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        Field field = LiveDataEventBus.class.getDeclaredField("registrations");
        field.setAccessible(true);
        Map<?, ?> registrations = (Map<?, ?>) field.get(LiveDataEventBus.INSTANCE);
        // The keys are copied first, so unregister may change the map without disturbing the loop.
        for (Object owner : new ArrayList<>(registrations.keySet())) {
            // Every key is taken to be a LifecycleOwner; any other key throws ClassCastException
            // here.
            LiveDataEventBus.INSTANCE.unregister((LifecycleOwner) owner);
        }
    }

    /**
     * Creates the manifest's JSON provider (com.zenrofen.base InitializationHelper, which registers
     * the Gson JsonHelper the encrypted requests are built with); AppRun.installProviders creates
     * only the data one.
     */
    public static void installJsonProvider() {
        // The authority must match the one the manifest gives this provider.
        Robolectric.setupContentProvider(InitializationHelper.class, "com.renladex.dobi.jsonhelper");
    }

    /** Opens the login screen as the My tab's avatar does while nobody is logged in. */
    public static LoginActivity openLogin(MainActivity main) throws Exception {
        main.findViewById(R.id.rbtMy).performClick();
        // Lets the My tab's fragment attach before its view model's command is run.
        idle();
        // the avatar's click runs the My tab's UserHeadCommand (head_my_account binding)
        ViewModelProviders.of(main).get(MyAccountViewModel.class).getUserHeadCommand().execute(null);
        Intent login = AppRun.nextStarted(main, 30000);
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /** Fills the e-mail login form and taps its login button (the reply is not waited for). */
    public static void submitEmailLogin(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.loginEmailInput)).setText(email);
        ((EditText) login.findViewById(R.id.loginEmailPasswordInput)).setText(password);
        // Runs the work posted by the text changes before the click reads the fields.
        idle();
        login.findViewById(R.id.loginEmailButton).performClick();
        idle();
    }

    /** Signs in by e-mail from the main screen; fails unless the login screen closes signed in. */
    public static void signIn(MainActivity main, String email, String password) throws Exception {
        LoginActivity login = openLogin(main);
        submitEmailLogin(login, email, password);
        if (!waitUntil(() -> login.isFinishing() && GreenDaoHelper.INSTANCE.getCurrentUser().getIsLogin(), 10000)) {
            throw new AssertionError("not signed in as " + email);
        }
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean waitUntil(Condition condition, long timeoutMs) throws Exception {
        // Wall-clock limit: each round runs the main looper, checks, then sleeps 50 ms so work off
        // the main looper, such as network replies, can post back. A timeout of 0 or less returns
        // false without checking once.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Unlike BooleanSupplier, holds() may throw; the exception leaves waitUntil at once.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void idle() {
        // Runs the tasks queued on the main looper now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.renladex.dobi.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.databinding.FragmentBuyOrSellBinding;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.OrderActivity;
import com.renladex.dobi.ui.controls.TagLayout;
import com.renladex.stub.server.TradeApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All my orders from the exchange tab: current orders page by page (pulls up and down), a filter, the history page. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    /**
     * One account for the class; its orders are all placed before the test.
     */
    private static final String USER = "orders@example.com";

    @BeforeClass
    public static void startServer() throws Exception {
        TradeRun.trader(USER);
        TradeApi trade = AppRun.server().trade;
        // 1 ETH covers the sell of 1 ETH at 0.09 placed below.
        trade.credit(USER, "eth", "1");
        trade.credit("maker@x.com", "eth", "1");
        trade.place("maker@x.com", "eth_btc", false, "0.02", "1");
        // Meets the maker's ask at 0.02, so this buy is dealt and shows only on the history page.
        trade.place(USER, "eth_btc", true, "0.02", "1");
        // Eleven resting buys plus the sell make 12 current orders, more than the first page of
        // TradeApi.PAGE_SIZE holds.
        for (int i = 0; i < 11; i++) {
            trade.place(USER, "eth_btc", true, "0.01", "1");
        }
        // The BTC spent on buys is 0.02 + 11 × 0.01 = 0.13, the amount credited back below.
        trade.place(USER, "eth_btc", false, "0.09", "1");
        // back to 1 BTC available, the balance the form is waited for
        trade.credit(USER, "btc", "0.13");
    }

    @Test
    public void allOrdersPagedAndFiltered() throws Exception {
        MainActivity main = TradeRun.startMain();
        SignInThroughApp.signIn(main, USER, "abc12345");
        View form = TradeRun.signedInForm(main).getView();
        ((FragmentBuyOrSellBinding) DataBindingUtil.getBinding(form)).titleView.performClick();
        android.content.Intent started = AppRun.nextStarted(main, 10000);
        assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
        OrderActivity orders = org.robolectric.Robolectric.buildActivity(OrderActivity.class, started).setup().get();
        TradeRun.idle();
        RecyclerView current = rows(orders, 0);
        TradeRun.waitFor("the first page", 10000, () -> current.getAdapter().getItemCount() == TradeApi.PAGE_SIZE);
        // a pull up at the end loads the next page; a pull down at the top loads the first again,
        // with an order placed since, and the next page loads after it too
        pull(current, -400);
        // 12 is every current order once the second page is in.
        TradeRun.waitFor("the second page", 10000, () -> current.getAdapter().getItemCount() == 12);
        // Placed on the server while the list is open; it shows once the first page is loaded
        // again.
        AppRun.server().trade.place(USER, "eth_btc", true, "0.03", "1");
        pull(current, 400);
        TradeRun.waitFor("the first page again", 10000, () -> current.getAdapter().getItemCount() == TradeApi.PAGE_SIZE
                && TradeRun.texts(TradeRun.laidOut(current)).contains("0.030000"));
        pull(current, -400);
        // 13 with the order placed since.
        TradeRun.waitFor("the second page again", 10000, () -> current.getAdapter().getItemCount() == 13);

        // the filter: sells only
        AppRun.tapVisible(orders, orders.findViewById(R.id.rootRight));
        View popup = shownPopup();
        ((CheckBox) ((TagLayout) popup.findViewById(R.id.viewOrderTypeTagContainer)).getChildAt(2)).setChecked(true);
        // Child 2 of the order-type tags is taken as the sell type; Confirm applies the filter.
        popup.findViewById(R.id.btnConfirm).performClick();
        // Only the 0.09 sell remains.
        TradeRun.waitFor("the sells", 10000, () -> current.getAdapter().getItemCount() == 1);
        assertTrue(TradeRun.texts(TradeRun.laidOut(current)), TradeRun.texts(TradeRun.laidOut(current)).contains("0.090000"));

        // the history page holds the dealt buy
        ((android.widget.RadioButton) orders.findViewById(R.id.orderHistory)).setChecked(true);
        TradeRun.idle();
        RecyclerView history = rows(orders, 1);
        // Only the dealt 0.02 buy is in the history.
        TradeRun.waitFor("the history", 10000, () -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        // The first ViewPager of the window must have moved to the history page.
        assertEquals(1, TradeRun.all(orders.getWindow().getDecorView(), android.support.v4.view.ViewPager.class).get(0).getCurrentItem());

        // back on the current orders, the sell's cancel control (found by its word) cancels it
        ((android.widget.RadioButton) orders.findViewById(R.id.orderCurrent)).setChecked(true);
        TradeRun.idle();
        // Of the laid-out rows, the first TextView reading the cancel word is tapped.
        TradeRun.all(TradeRun.laidOut(current), TextView.class).stream()
                .filter(v -> orders.getString(R.string.order_cancel).contentEquals(v.getText())).findFirst().get().performClick();
        TradeRun.waitFor("the sell cancelled", 10000, () -> current.getAdapter().getItemCount() == 0);
        // Cancelling releases the 1 ETH the sell locked.
        assertEquals(0, AppRun.server().trade.locked(USER, "eth").signum());

        // the filter's Reset, then Confirm: the sells filter is gone, the buys show again
        AppRun.tapVisible(orders, orders.findViewById(R.id.rootRight));
        View again = shownPopup();
        again.findViewById(R.id.btnReset).performClick();
        again.findViewById(R.id.btnConfirm).performClick();
        // With the filter reset, the first page is full again.
        TradeRun.waitFor("all orders after the reset", 10000, () -> current.getAdapter().getItemCount() == TradeApi.PAGE_SIZE);

        // the bar's back control closes the page
        AppRun.tapVisible(orders, orders.findViewById(R.id.titleView).findViewById(R.id.tvLeft));
        assertTrue(orders.isFinishing());
    }

    /**
     * Picks the list fragment whose TYPE_ORDER argument equals the page; fragments without it read
     * -1 and never match.
     */
    private static RecyclerView rows(OrderActivity orders, int page) {
        android.support.v4.app.Fragment list = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("TYPE_ORDER", -1) == page).findFirst().get();
        return TradeRun.all(list.getView(), RecyclerView.class).get(0);
    }

    /** The finger scrolls the list to its end (dy < 0) or top (dy > 0), then pulls there once more. */
    private static void pull(RecyclerView list, int dy) {
        // At most 20 drags to reach the edge, then one more at it; dy < 0 checks for room
        // downward, dy > 0 upward.
        for (int i = 0; i < 20 && AppRun.inWindow(list).canScrollVertically(dy < 0 ? 1 : -1); i++) {
            AppRun.drag(list, dy);
        }
        AppRun.drag(list, dy);
    }

    private static View shownPopup() {
        // The popup most recently shown, the one the filter tap just opened.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.application).getLatestPopupWindow();
        return popup.getContentView();
    }
}

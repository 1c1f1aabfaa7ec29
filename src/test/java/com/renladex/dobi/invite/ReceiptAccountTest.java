/*
 * Drives the receipt-accounts screen end to end under Robolectric: the screen is reached from the
 * main screen's row, and a stub server is set up once for the class. The helpers wait for the
 * accounts list's first row or for a fragment page found by tag to have a view, and the tests then
 * act on views by child index, so the asserted positions follow the layouts. The tests cover
 * adding a wallet account with a picked payment-code image and reopening it, the back controls of
 * each page and of the activity, and a bank card raising the account count.
 */
package com.renladex.dobi.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.ReceiptAccountActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiptAccountTest {

    /**
     * The shared server is set up once, before any of the class's tests run.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    /**
     * Waits up to 30 s for the accounts list to bind a row, then returns its first child: the
     * header that holds the wallet rows and the account count.
     */
    private static ViewGroup header(ReceiptAccountActivity screen) throws InterruptedException {
        RecyclerView list = InviteRun.find(screen.getWindow().getDecorView(), RecyclerView.class);
        InviteRun.waitFor("the accounts list", 30000, () -> list.getChildCount() > 0);
        return (ViewGroup) list.getChildAt(0);
    }

    /**
     * Waits until the fragment added under the tag has created its view, so a page is returned
     * only once it exists on screen.
     */
    private static ViewGroup page(ReceiptAccountActivity screen, String tag) throws InterruptedException {
        InviteRun.waitFor(tag, 30000, () -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        // The lookup is repeated here because the lambda's result is only a boolean; it cannot
        // give null, since the wait ends only once both the fragment and its view exist.
        return (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void addAnAlipayAccountThenOpenIt() throws Exception {
        MainActivity main = InviteRun.startMain();
        InviteRun.tapMyRow(main, "Receipt accounts");
        Intent next = AppRun.nextStarted(main, 30000);
        assertEquals(ReceiptAccountActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the very intent the row started, so any extras it carries
        // reach the screen.
        ReceiptAccountActivity screen = Robolectric.buildActivity(ReceiptAccountActivity.class, next).setup().get();

        // the Alipay and WeChat rows name their accounts before any is added; the Alipay row opens the add page
        assertNotNull(InviteRun.findText(header(screen), "WeChat"));
        ((View) InviteRun.findText(header(screen), "Alipay").getParent().getParent()).performClick();
        // The first wallet row, holding no account yet, opens the add page rather than an
        // account's page.
        ViewGroup add = page(screen, "ReceiptAccountAddAWFragment");
        // The number typed here comes back masked in the row and in full on the account's page.
        InviteRun.find(add, EditText.class).setText("13812345678");
        // its payment code: the upload frame asks the system for a picture, which the account keeps
        while (shadowOf(screen).getNextStartedActivityForResult() != null) { } // the screens started so far
        add.getChildAt(3).performClick();
        // After the drain above, the next intent started for a result is the one the upload frame
        // sent.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Action and type are joined into one string, so a failure shows both.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        // Hands back a content URI as the picked image; the same URI is later read from the view
        // model.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/7")));
        // The label switching to the change text shows that the picked image was accepted.
        InviteRun.waitFor("the change-code label", 30000, () -> InviteRun.findText(add, "Change payment code") != null);
        InviteRun.findText(add, "Add").performClick();
        // Runs the main looper so the add's posted work and the list refresh finish before the row
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The first wallet row lies two levels into the header (child 0 of child 0): its label is
        // child 0 and its account text is child 1.
        ViewGroup alipayRow = (ViewGroup) ((ViewGroup) header(screen).getChildAt(0)).getChildAt(0);
        // Masking keeps the first three and last two digits: 13812345678 has 11 digits, so 3 + 6
        // stars + 2 gives 138******78.
        InviteRun.waitFor("the saved Alipay account", 30000, () -> "138******78".contentEquals(((TextView) alipayRow.getChildAt(1)).getText()));
        assertEquals("Alipay", ((TextView) alipayRow.getChildAt(0)).getText().toString());

        // now it opens the account's page
        header(screen).getChildAt(0).performClick();
        ViewGroup info = page(screen, "ReceiptAccountInfoFragment");
        InviteRun.waitFor("the account's number", 30000, () -> InviteRun.findText(info, "13812345678") != null);
        // The image saved with the account is the URI the picker returned, read from the
        // activity-scoped view model's selected account.
        assertEquals("content://media/images/7", ViewModelProviders.of(screen).get(ReceiptAccountViewModel.class).getSelectedAccount().getImage());
        // the page names the account's kind; its switch is unticked by a tap; its back control closes it
        assertEquals("Alipay", ((TextView) info.getChildAt(1)).getText().toString());
        AppRun.tapVisible(screen, info.getChildAt(2));
        assertFalse(((CheckBox) info.getChildAt(2)).isChecked());
        AppRun.tapVisible(screen, info.findViewById(R.id.tvLeft));
        // Closing pops the page, so its tag no longer resolves to a fragment.
        InviteRun.waitFor("the account's page closed", 30000, () -> screen.getSupportFragmentManager().findFragmentByTag("ReceiptAccountInfoFragment") == null);
        // opened again, the account's switch is still unticked
        header(screen).getChildAt(0).performClick();
        ViewGroup again = page(screen, "ReceiptAccountInfoFragment");
        // Idles the looper so the reopened page binds the account before its switch is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The untick outlives the page that made it.
        assertFalse(((CheckBox) again.getChildAt(2)).isChecked());
    }

    @Test
    public void receiptPagesShowTheirNameAndABackControlThatClosesThem() throws Exception {
        MainActivity main = InviteRun.startMain();
        InviteRun.tapMyRow(main, "Receipt accounts");
        ReceiptAccountActivity screen = Robolectric.buildActivity(ReceiptAccountActivity.class, AppRun.nextStarted(main, 30000)).setup().get();
        header(screen).getChildAt(0).performClick();
        ViewGroup add = page(screen, "ReceiptAccountAddAWFragment");
        // The add page's title bar names the first row's wallet kind.
        assertEquals("Add Alipay", ((TextView) add.findViewById(R.id.tvCenter)).getText().toString());
        AppRun.tapVisible(screen, add.findViewById(R.id.tvLeft));
        InviteRun.waitFor("the add page closed", 30000, () -> screen.getSupportFragmentManager().findFragmentByTag("ReceiptAccountAddAWFragment") == null);
        // With the add page closed, the bank-card entry is found by its text anywhere in the
        // window.
        InviteRun.findText(screen.getWindow().getDecorView(), "Add bank card").performClick();
        ViewGroup card = page(screen, "ReceiptAccountAddBCFragment");
        assertEquals("Add bank card", ((TextView) card.getChildAt(1)).getText().toString());
        AppRun.tapVisible(screen, card.findViewById(R.id.tvLeft));
        InviteRun.waitFor("the bank card page closed", 30000, () -> screen.getSupportFragmentManager().findFragmentByTag("ReceiptAccountAddBCFragment") == null);

        View bar = screen.findViewById(R.id.titleView);
        assertEquals("Receipt accounts", ((TextView) bar.findViewById(R.id.tvCenter)).getText().toString());
        AppRun.tapVisible(screen, bar.findViewById(R.id.tvLeft));
        // The activity's own back control finishes it, rather than popping a page.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBankCardJoinsTheListAndTheCount() throws Exception {
        MainActivity main = InviteRun.startMain();
        InviteRun.tapMyRow(main, "Receipt accounts");
        ReceiptAccountActivity screen = Robolectric.buildActivity(ReceiptAccountActivity.class, AppRun.nextStarted(main, 30000)).setup().get();
        // The header's fourth child shows the accounts held against the limit; there are none yet,
        // so it reads 0/5.
        TextView count = (TextView) header(screen).getChildAt(3);
        assertEquals("0/5", count.getText().toString());

        // Looked up through the string resource rather than a literal.
        InviteRun.findText(screen.getWindow().getDecorView(), screen.getString(R.string.txtAddBankCard)).performClick();
        ViewGroup add = page(screen, "ReceiptAccountAddBCFragment");
        ((EditText) add.getChildAt(2)).setText("Zhang San");
        EditText bank = (EditText) add.getChildAt(3);
        bank.setText("ICBC");
        ((EditText) add.getChildAt(4)).setText("6222020200112233");
        InviteRun.findText(add, "Save").performClick();

        RecyclerView list = InviteRun.find(screen.getWindow().getDecorView(), RecyclerView.class);
        // Two children: the header plus the one new card row.
        InviteRun.waitFor("the bank card in the list", 30000, () -> list.getChildCount() == 2);
        // The same TextView, captured before the save, now reads 1/5.
        assertEquals("1/5", count.getText().toString());
        ViewGroup card = (ViewGroup) list.getChildAt(1);
        assertEquals("ICBC", ((TextView) card.getChildAt(0)).getText().toString());
        // The card number is masked to its first and last four digits: 16 digits become 4 + 8
        // stars + 4.
        assertEquals("6222********2233", ((TextView) card.getChildAt(1)).getText().toString());
    }
}

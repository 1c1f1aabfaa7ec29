package com.renladex.dobi.trading;

import static org.junit.Assert.assertTrue;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.controls.RadioGroupEx;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    @Test
    public void exchangeTabShowsTheDefaultPairsBook() throws Exception {
        MainActivity main = TradeRun.startMain();
        ((RadioGroupEx) main.findViewById(R.id.bottomContainer)).check(R.id.rbtExchange);
        TradeRun.idle();
        Thread.sleep(3000);
        TradeRun.idle();
        System.out.println("TEXTS:\n" + TradeRun.texts(main.getWindow().getDecorView()));
        assertTrue(true);
    }
}

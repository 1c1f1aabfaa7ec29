/*
 * Hosts the history-address screen: it inflates activity_history_address and, in initData, calls
 * addFragment with the history_address container, HistoryAddressFragment's simple name and class,
 * and the launching intent's extras.
 */
package com.renladex.dobi.ui.my.myasset.historyaddress;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class HistoryAddressActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_address;
    }

    @Override
    protected void initData() {

        addFragment(R.id.history_address,
                HistoryAddressFragment.class.getSimpleName(),
                HistoryAddressFragment.class,getIntent().getExtras());
    }
}

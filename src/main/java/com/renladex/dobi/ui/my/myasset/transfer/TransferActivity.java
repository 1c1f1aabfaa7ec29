/*
 * Hosts the transfer screen by inflating activity_transfer and placing a TransferFragment in its
 * transfer container, passing the launching intent's extras on as the fragment's arguments.
 */
package com.renladex.dobi.ui.my.myasset.transfer;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

//划转
public class TransferActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initData() {

        addFragment(R.id.transfer, TransferFragment.class.getSimpleName(), TransferFragment.class, getIntent().getExtras());
    }
}

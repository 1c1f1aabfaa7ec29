/*
 * Hosts DetailsFragment in the activity_details layout and passes the launching intent's extras on
 * as the fragment's arguments.
 */
package com.renladex.dobi.ui.my.myasset.details;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class DetailsActivity extends BaseMVPActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initData() {
        // These extras become the fragment arguments, which hold the "data" record and "mCoin"
        // code the fragment reads.
        addFragment(R.id.ly_details,DetailsFragment.class.getSimpleName(),DetailsFragment.class,getIntent().getExtras());
    }
}

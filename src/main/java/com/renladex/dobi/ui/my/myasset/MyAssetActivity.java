/*
 * Hosts the asset screen by placing a MyAssetFragment into its container, handing the launching
 * intent's extras to the fragment.
 */
package com.renladex.dobi.ui.my.myasset;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

/**
 * 我的资产页面+必必账户+法币账户
 */
public class MyAssetActivity extends BaseMVPActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_asset;
    }

    @Override
    protected void initData() {
        addFragment(R.id.fl_my_asset_container, MyAssetFragment.class.getSimpleName(), MyAssetFragment.class, getIntent().getExtras());
    }

}

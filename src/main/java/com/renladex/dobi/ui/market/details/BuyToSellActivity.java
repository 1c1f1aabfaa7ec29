/*
 * Hosts the buy-to-sell fragment: it inflates activity_buy_to_sell and hands the fragment this
 * activity's intent extras.
 */
package com.renladex.dobi.ui.market.details;

import android.content.res.Configuration;
import android.os.Bundle;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class BuyToSellActivity extends BaseMVPActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_buy_to_sell;
	}

	@Override
	protected void initData() {
		// getExtras is null when the intent has none. The bundle goes to addFragment unchanged,
		// tagged with the fragment's simple class name.
		Bundle extras = getIntent().getExtras();
		addFragment(R.id.buytosell, BuyToSellFragment.class.getSimpleName(), BuyToSellFragment.class, extras);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}

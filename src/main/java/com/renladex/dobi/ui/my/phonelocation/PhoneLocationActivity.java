/*
 * Hosts the phone-location picker fragment in its container and acts as that fragment's callback:
 * a value reported through onPutPhoneLocation goes back to the caller as the "PhoneLocationKey"
 * extra with RESULT_OK, and the screen closes.
 */
package com.renladex.dobi.ui.my.phonelocation;

import android.content.Intent;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class PhoneLocationActivity extends BaseMVPActivity implements PhoneLocationFragment.Interaction {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_location;
    }

    @Override
    protected void initData() {
        addFragment(R.id.fl_phone_location_container, PhoneLocationFragment.class.getSimpleName(), PhoneLocationFragment.class, null);
    }

    @Override
    public void onPutPhoneLocation(String phoneLocation) {
        setResult(RESULT_OK, new Intent().putExtra("PhoneLocationKey", phoneLocation));
        finish();
    }
}

/*
 * Hosts EntityNameAuthFragment in fl_entity_name_auth_container, handing it the launching intent's
 * extras. AuditStatusFragment starts this activity with such extras.
 */
package com.renladex.dobi.ui.my.entitynameauth;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class EntityNameAuthActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_entity_name_auth;
    }

    @Override
    protected void initData() {
        addFragment(R.id.fl_entity_name_auth_container, EntityNameAuthFragment.class.getSimpleName(), EntityNameAuthFragment.class,getIntent().getExtras());
    }

}

/*
 * Hosts AuditStatusFragment in the activity_audit_status container and passes the launching
 * intent's extras as its arguments, which decide how the fragment gets its status.
 */
package com.renladex.dobi.ui.my.entitynameauth;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class AuditStatusActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_status;
    }

    @Override
    protected void initData() {
        addFragment(R.id.activity_audit_status,AuditStatusFragment.class.getSimpleName(),AuditStatusFragment.class,getIntent().getExtras());
    }


}

/*
 * Shows a contact screen whose toolbar is titled with the contact-us string and whose navigation
 * button finishes the activity. ButterKnife fills the root layout and toolbar fields in onCreate,
 * and initData sets the title, the back action and the status bar colour.
 */
package com.renladex.dobi.ui.my.about;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class ContacWetActivity extends BaseMVPActivity {
    @BindView(R.id.activity_contac_wet)
    LinearLayout activityContacWet;
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contac_wet;
    }

    @Override
    protected void initData() {

        toolbar.setTitleText(R.string.about_contact_us);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContacWetActivity.this.finish();
            }
        });
        setStatusBarColor();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate, so the bound fields are null until this line has
        // run.
        ButterKnife.bind(this);
    }
}

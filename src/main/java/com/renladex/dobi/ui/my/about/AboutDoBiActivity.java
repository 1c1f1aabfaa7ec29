/*
 * Shows a static description screen: a toolbar whose navigation button closes the activity, the
 * app version under a localized label, and a description text from resources. ButterKnife binds
 * the views in onCreate, and initData fills them.
 */
package com.renladex.dobi.ui.my.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.AppVersionUtils;

public class AboutDoBiActivity extends BaseMVPActivity {
   @BindView(R.id.tv_about_version_name)
   TextView tvAboutVersionName;
   @BindView(R.id.toolbar)
   SimpleToolbar toolbar;
   @BindView(R.id.tv_contant)
    TextView tv_contant;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_about_do_bi;
   }

   @Override
   protected void initData() {

      toolbar.setTitleText(R.string.about_dobi);
      toolbar.setOnNavigationClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            AboutDoBiActivity.this.finish();
         }
      });

      // The label string is joined directly to the version name, so any separator between them
      // must be part of the label resource.
      tvAboutVersionName.setText(getString(R.string.about_version_name) + AppVersionUtils.getVersionName(context));
      setStatusBarColor();

      tv_contant.setText(getResources().getString(R.string.about_dobi_des));

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Fills the @BindView fields through AboutDoBiActivity_ViewBinding; they stay null until
      // this call returns.
      ButterKnife.bind(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
   }
}

/*
 * Connects MyFragment to its profile layout. The constructor looks up nineteen views by id, checks
 * each against the expected widget class and stores it in the matching MyFragment field. unbind
 * later sets the same nineteen fields back to null and drops the target.
 */
package com.renladex.dobi.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    // Each lookup is required: Butterknife throws if the id is absent from source or the view has
    // a different type, and the quoted field text names the field in that error.
    target.ivMyUserImg = Utils.findRequiredViewAsType(source, R.id.iv_my_user_img, "field 'ivMyUserImg'", ImageView.class);
    target.etMyNickName = Utils.findRequiredViewAsType(source, R.id.et_my_nick_name, "field 'etMyNickName'", EditText.class);
    target.ivMyChangeNikeName = Utils.findRequiredViewAsType(source, R.id.iv_my_change_nike_name, "field 'ivMyChangeNikeName'", ImageView.class);
    // The login prompt is bound as a TextView, so the layout view must be a TextView or a subclass
    // of it.
    target.btnMyPleaseLogin = Utils.findRequiredViewAsType(source, R.id.btn_my_please_login, "field 'btnMyPleaseLogin'", TextView.class);
    target.tvMyTotalAssetsRmb = Utils.findRequiredViewAsType(source, R.id.tv_my_total_assets_rmb, "field 'tvMyTotalAssetsRmb'", TextView.class);
    target.ivMyAssetsStatus = Utils.findRequiredViewAsType(source, R.id.iv_my_assets_status, "field 'ivMyAssetsStatus'", ImageView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.llMyEntityNameAuth = Utils.findRequiredViewAsType(source, R.id.ll_my_entity_name_auth, "field 'llMyEntityNameAuth'", LinearLayout.class);
    target.llMyAccountSafety = Utils.findRequiredViewAsType(source, R.id.ll_my_account_safety, "field 'llMyAccountSafety'", LinearLayout.class);
    target.llMyReceiveMoneyAccount = Utils.findRequiredViewAsType(source, R.id.ll_my_receive_money_account, "field 'llMyReceiveMoneyAccount'", LinearLayout.class);
    target.llMyAbout = Utils.findRequiredViewAsType(source, R.id.ll_my_about, "field 'llMyAbout'", LinearLayout.class);
    target.llMyUserFeedback = Utils.findRequiredViewAsType(source, R.id.ll_my_user_feedback, "field 'llMyUserFeedback'", LinearLayout.class);
    target.llMySetup = Utils.findRequiredViewAsType(source, R.id.ll_my_setup, "field 'llMySetup'", LinearLayout.class);
    target.mTvMyNickName = Utils.findRequiredViewAsType(source, R.id.tv_my_nick_name, "field 'mTvMyNickName'", TextView.class);
    target.mLyMyNickName = Utils.findRequiredViewAsType(source, R.id.ly_my_nick_name, "field 'mLyMyNickName'", LinearLayout.class);
    target.lyEtMyNickName = Utils.findRequiredViewAsType(source, R.id.ly_et_my_nick_name, "field 'lyEtMyNickName'", LinearLayout.class);
    target.ly_my = Utils.findRequiredViewAsType(source, R.id.ly_my, "field 'ly_my'", LinearLayout.class);
    target.ll_my_asset_all = Utils.findRequiredViewAsType(source, R.id.ll_my_asset_all, "field 'll_my_asset_all'", LinearLayout.class);
    // This is the only RelativeLayout here; every other container is bound as a LinearLayout.
    target.total_assets = Utils.findRequiredViewAsType(source, R.id.total_assets, "field 'total_assets'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference to the fragment as well as clearing the fragment's view
    // fields.
    this.target = null;

    // After this the fragment's view fields are null, so code that touches them after unbind fails
    // with a NullPointerException.
    target.ivMyUserImg = null;
    target.etMyNickName = null;
    target.ivMyChangeNikeName = null;
    target.btnMyPleaseLogin = null;
    target.tvMyTotalAssetsRmb = null;
    target.ivMyAssetsStatus = null;
    target.tv_unit = null;
    target.llMyEntityNameAuth = null;
    target.llMyAccountSafety = null;
    target.llMyReceiveMoneyAccount = null;
    target.llMyAbout = null;
    target.llMyUserFeedback = null;
    target.llMySetup = null;
    target.mTvMyNickName = null;
    target.mLyMyNickName = null;
    target.lyEtMyNickName = null;
    target.ly_my = null;
    target.ll_my_asset_all = null;
    target.total_assets = null;
  }
}

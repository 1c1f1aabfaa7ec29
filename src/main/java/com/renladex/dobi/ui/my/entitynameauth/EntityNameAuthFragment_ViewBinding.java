/*
 * Connects EntityNameAuthFragment's view fields to views in its inflated layout and disconnects
 * them on unbind. The bound views fall into groups: the name and document-number inputs with the
 * next button, three photo slots and the submit button, and the country view. Each photo slot
 * pairs an image, a Detele image, a Type image and an Up TextView. The constructor resolves every
 * id under the source view. unbind drops the target and then nulls each field.
 */
package com.renladex.dobi.ui.my.entitynameauth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class EntityNameAuthFragment_ViewBinding implements Unbinder {
  private EntityNameAuthFragment target;

  @UiThread
  public EntityNameAuthFragment_ViewBinding(EntityNameAuthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or its view has another class, naming the
    // quoted field. So all these ids must exist in the fragment's layout with these types.
    target.selectTypeTv = Utils.findRequiredViewAsType(source, R.id.select_type_tv, "field 'selectTypeTv'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPapersNumber = Utils.findRequiredViewAsType(source, R.id.et_papers_number, "field 'etPapersNumber'", EditText.class);
    target.tvOneErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_one_error_hint, "field 'tvOneErrorHint'", TextView.class);
    target.btnOneNext = Utils.findRequiredViewAsType(source, R.id.btn_one_next, "field 'btnOneNext'", Button.class);
    // entityNameOne and entityNameTwo are the LinearLayout containers for the first form step and
    // the photo step.
    target.entityNameOne = Utils.findRequiredViewAsType(source, R.id.entity_name_one, "field 'entityNameOne'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
    target.ivIdcardOne = Utils.findRequiredViewAsType(source, R.id.iv_idcard_one, "field 'ivIdcardOne'", ImageView.class);
    target.ivIdcardOneDetele = Utils.findRequiredViewAsType(source, R.id.iv_idcard_one_detele, "field 'ivIdcardOneDetele'", ImageView.class);
    target.ivIdcardOneType = Utils.findRequiredViewAsType(source, R.id.iv_idcard_one_type, "field 'ivIdcardOneType'", ImageView.class);
    // Though named with iv, each Up field is bound as a TextView, so the fragment's field must be
    // declared with a compatible type.
    target.ivIdcardOneUp = Utils.findRequiredViewAsType(source, R.id.iv_idcard_one_up, "field 'ivIdcardOneUp'", TextView.class);
    target.ivIdcardTwo = Utils.findRequiredViewAsType(source, R.id.iv_idcard_two, "field 'ivIdcardTwo'", ImageView.class);
    target.ivIdcardTwoDetele = Utils.findRequiredViewAsType(source, R.id.iv_idcard_two_detele, "field 'ivIdcardTwoDetele'", ImageView.class);
    target.ivIdcardTwoType = Utils.findRequiredViewAsType(source, R.id.iv_idcard_two_type, "field 'ivIdcardTwoType'", ImageView.class);
    target.ivIdcardTwoUp = Utils.findRequiredViewAsType(source, R.id.iv_idcard_two_up, "field 'ivIdcardTwoUp'", TextView.class);
    target.ivIdcardThree = Utils.findRequiredViewAsType(source, R.id.iv_idcard_three, "field 'ivIdcardThree'", ImageView.class);
    target.ivIdcardThreeDetele = Utils.findRequiredViewAsType(source, R.id.iv_idcard_three_detele, "field 'ivIdcardThreeDetele'", ImageView.class);
    target.ivIdcardThreeType = Utils.findRequiredViewAsType(source, R.id.iv_idcard_three_type, "field 'ivIdcardThreeType'", ImageView.class);
    target.ivIdcardThreeUp = Utils.findRequiredViewAsType(source, R.id.iv_idcard_three_up, "field 'ivIdcardThreeUp'", TextView.class);
    target.btnSubmitAudit = Utils.findRequiredViewAsType(source, R.id.btn_submit_audit, "field 'btnSubmitAudit'", Button.class);
    target.entityNameTwo = Utils.findRequiredViewAsType(source, R.id.entity_name_two, "field 'entityNameTwo'", LinearLayout.class);
    target.mLyId = Utils.findRequiredViewAsType(source, R.id.ly_id, "field 'mLyId'", LinearLayout.class);
    // mEtPapersNumberId is an EditText separate from etPapersNumber, held inside mLyId and
    // mLyPapers.
    target.mEtPapersNumberId = Utils.findRequiredViewAsType(source, R.id.et_papers_number_id, "field 'mEtPapersNumberId'", EditText.class);
    target.mLyPapers = Utils.findRequiredViewAsType(source, R.id.ly_papers, "field 'mLyPapers'", LinearLayout.class);
    // viewCountry is bound as a TextView, not an input field.
    target.viewCountry = Utils.findRequiredViewAsType(source, R.id.viewCountry, "field 'viewCountry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntityNameAuthFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor sets is nulled here. Adding a bound view means updating both
    // lists.
    target.selectTypeTv = null;
    target.etName = null;
    target.etPapersNumber = null;
    target.tvOneErrorHint = null;
    target.btnOneNext = null;
    target.entityNameOne = null;
    target.toolbar = null;
    target.ivIdcardOne = null;
    target.ivIdcardOneDetele = null;
    target.ivIdcardOneType = null;
    target.ivIdcardOneUp = null;
    target.ivIdcardTwo = null;
    target.ivIdcardTwoDetele = null;
    target.ivIdcardTwoType = null;
    target.ivIdcardTwoUp = null;
    target.ivIdcardThree = null;
    target.ivIdcardThreeDetele = null;
    target.ivIdcardThreeType = null;
    target.ivIdcardThreeUp = null;
    target.btnSubmitAudit = null;
    target.entityNameTwo = null;
    target.mLyId = null;
    target.mEtPapersNumberId = null;
    target.mLyPapers = null;
    target.viewCountry = null;
  }
}

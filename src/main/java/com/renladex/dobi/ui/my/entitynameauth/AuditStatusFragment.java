/*
 * Shows the result of an identity review as one of three states: pending, passed or failed. The
 * status comes from one of two sources. Arguments with audits_from 6 supply it directly;
 * audits_from 5 or no arguments fetch it through AuditStatusPresenter, whose success path calls
 * showAuditStatus. fromEntityAuth records the source, and both renderStatus and the btnAgainAudit
 * handler read from it. The handler copies the same fields into a Bundle, opens
 * EntityNameAuthActivity with audits_from 1 and finishes this screen. ButterKnife binds the views
 * in onCreateView and releases them in onDestroyView.
 */
package com.renladex.dobi.ui.my.entitynameauth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renladex.data.bean.AuditStatusBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.IntentUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AuditStatusFragment extends MVPFragment<AuditStatusPresenter> implements AuditStatusContract.View {
    @BindView(R.id.iv_audit_status)
    ImageView ivAuditStatus;
    @BindView(R.id.tv_audit_status)
    TextView tvAuditStatus;
    @BindView(R.id.tv_audit_m_hit) //审核中提示
            TextView tvAuditMHit;
    @BindView(R.id.tv_id_type)
    TextView tvIdType;
    @BindView(R.id.tv_id_number)
    TextView tvIdNumber;
    @BindView(R.id.tv_audit_time)
    TextView tvAuditTime;
    @BindView(R.id.ly_audit_suc)
    LinearLayout lyAuditSuc;
    @BindView(R.id.ly_audit_fail)
    LinearLayout lyAuditFail;
    @BindView(R.id.btn_again_audit)
    Button btnAgainAudit;
    /**
     * Holds the result of ButterKnife.bind from onCreateView. onDestroyView calls unbind on it to
     * null every bound view field.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_id_name)
    TextView mTvIdName;
    @BindView(R.id.tv_fail)
    TextView mTvFail;
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.tvCountryArea)
    TextView tvCountryArea;
    /**
     * True only when the status came in the arguments (audits_from 6). Rendering and the
     * btnAgainAudit handler then read arguments instead of auditData.
     */
    private boolean fromEntityAuth = false;
    /**
     * Set by showAuditStatus from the fetched response; the non-argument paths read their fields
     * from it.
     */
    private AuditStatusBean.DataBean auditData;
    /**
     * Cached in onViewReady whenever getArguments() is non-null.
     */
    private Bundle arguments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super has inflated the layout, so every lookup finds its view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, all bound fields are null, so no callback may touch views once the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitleText(R.string.papers_name);
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                activity.finish();
            }
        });
        // button clicks, throttled so that repeated taps open the form only once
        com.jakewharton.rxbinding.view.RxView.clicks(btnAgainAudit)
                .throttleFirst(500L, TimeUnit.DAYS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Picks the same source renderStatus used, so the form receives the data
                        // this screen showed.
                        if (fromEntityAuth) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("statusX", arguments.getInt("statusX"));
                            bundle.putString("name", arguments.getString("name"));
                            bundle.putString("cardtype", arguments.getString("cardtype"));
                            bundle.putString("idcard", arguments.getString("idcard"));
                            bundle.putString("time", arguments.getString("time"));
                            bundle.putString("msgX", arguments.getString("msgX"));
                            bundle.putString("frontFace", arguments.getString("frontFace"));
                            bundle.putString("backFace", arguments.getString("backFace"));
                            bundle.putString("handkeep", arguments.getString("handkeep"));
                            bundle.putString("country", arguments.getString("country"));
                            bundle.putString("countryCode", arguments.getString("countryCode"));
                            // Both branches pass audits_from 1 to the form; this fragment itself
                            // only acts on 5 and 6.
                            bundle.putInt("audits_from", 1);
                            IntentUtils.startActivity(activity, EntityNameAuthActivity.class, bundle);
                            // Finishing after the start means pressing back from the form does not
                            // return to this screen.
                            activity.finish();
                        } else {
                            // Reads auditData, which is filled only once showAuditStatus has run.
                            Bundle bundle = new Bundle();
                            bundle.putInt("statusX", auditData.getStatusX());
                            bundle.putString("name", auditData.getName());
                            bundle.putString("cardtype", auditData.getCardtype());
                            bundle.putString("idcard", auditData.getIdcard());
                            bundle.putString("time", auditData.getTime());
                            bundle.putString("msgX", auditData.getMsgX());
                            bundle.putString("frontFace", auditData.getFrontFace());
                            bundle.putString("backFace", auditData.getBackFace());
                            bundle.putString("handkeep", auditData.getHandkeep());
                            // Appending "" gives the String form of whatever the getter returns,
                            // since the form expects strings here.
                            bundle.putString("country", auditData.getCountry() + "");
                            bundle.putString("countryCode", auditData.getCode() + "");
                            bundle.putInt("audits_from", 1);
                            IntentUtils.startActivity(activity, EntityNameAuthActivity.class, bundle);
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Maps the status code to icon, text and panels. For example, 3 shows the fail icon, the fail
     * panel and msgX. Any value other than 1, 2 or 3 leaves every view as it is.
     */
    private void renderStatus( int status) {
        switch (status) {
            case 1:
                ivAuditStatus.setImageResource(R.mipmap.certification_img_checking);
                tvAuditStatus.setText(R.string.audit_m);
                tvAuditMHit.setVisibility(View.VISIBLE);
                // The button stays active for pending and failed states; only status 2 removes it
                // with GONE.
                btnAgainAudit.setSelected(true);
                btnAgainAudit.setEnabled(true);
                break;
            case 2:
                ivAuditStatus.setImageResource(R.mipmap.certification_img_checksuccess);
                tvAuditStatus.setTextColor(getResources().getColor(R.color.green));
                tvAuditStatus.setText(R.string.audit_s);
                lyAuditSuc.setVisibility(View.VISIBLE);
                btnAgainAudit.setVisibility(View.GONE);
                // Fills the success panel from whichever source fromEntityAuth selects.
                if (fromEntityAuth) {
                    tvAuditTime.setText(arguments.getString("time"));
                    tvIdNumber.setText(arguments.getString("idcard"));
                    // cardtype arrives as a string code; getIdTypeName turns it into a string
                    // resource id.
                    tvIdType.setText(getIdTypeName(arguments.getString("cardtype")));
                    mTvIdName.setText(arguments.getString("name"));
                    tvCountryArea.setText(arguments.getString("country"));
                } else {
                    tvAuditTime.setText(auditData.getTime());
                    tvIdNumber.setText(auditData.getIdcard());
                    tvIdType.setText(getIdTypeName(auditData.getCardtype()));
                    mTvIdName.setText(auditData.getName());
                    tvCountryArea.setText(auditData.getCountry());

                }
                break;
            case 3:
                ivAuditStatus.setImageResource(R.mipmap.certification_img_checkfail);
                tvAuditStatus.setText(R.string.audit_f);
                lyAuditFail.setVisibility(View.VISIBLE);
                btnAgainAudit.setSelected(true);
                btnAgainAudit.setEnabled(true);
                if (fromEntityAuth) {
                    // The eight leading spaces indent the first line of the failure reason.
                    mTvFail.setText("        " + arguments.getString("msgX"));
                } else {
                    mTvFail.setText("        " + auditData.getMsgX());
                }
                break;
        }
    }

    /**
     * Maps "1" to idTypeNationalID and "2" to idTypePassport. Anything else, including null, maps
     * to idTypeUnKnow. Calling equals on the literal keeps null from throwing.
     */
    private int getIdTypeName(String values) {
        if ("1".equals(values)) {
            return R.string.idTypeNationalID;//身份证
        } else if ("2".equals(values)) {
            return R.string.idTypePassport;//护照
        }
        return R.string.idTypeUnKnow;
    }

    @Override
    public void showAuditStatus(AuditStatusBean auditStatusBean) {
        // Stored before rendering because statuses 2 and 3 read their fields from auditData.
        auditData = auditStatusBean.getData();
        renderStatus(auditStatusBean.getData().getStatusX());
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onViewReady() {
        // Bundle.getInt returns 0 for a missing key, so arguments without audits_from match
        // neither branch.
        if (getArguments() != null) {
            arguments = getArguments();
            if (arguments.getInt("audits_from") == 5) {
                fromEntityAuth = false;
                presenter.loadAuditStatus();
                return;
            } else if (arguments.getInt("audits_from") == 6) {
                fromEntityAuth = true;
                renderStatus(arguments.getInt("statusX"));
                return;
            }
            // Any other audits_from value returns with nothing fetched or rendered.
            return;
        }
        // With no arguments at all, the status is fetched from the server.
        fromEntityAuth = false;
        presenter.loadAuditStatus();
    }

    @Override
    public void showFailMessage(AuditStatusBean call) {
        // Shows the message carried in the failure bean through the app-wide tools.
        getAppComponent().getTools().showMessage(call.getMsg());
    }
}

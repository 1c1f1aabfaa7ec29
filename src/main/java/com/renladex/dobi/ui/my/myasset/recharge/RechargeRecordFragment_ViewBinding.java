/*
 * Wires the fragment's four annotated view fields: the constructor looks each one up in the source
 * view by id and type, and unbind clears them again. Unbind may run only once.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.dobi.R;

public class RechargeRecordFragment_ViewBinding implements Unbinder {
    private RechargeRecordFragment target;

    @UiThread
    public RechargeRecordFragment_ViewBinding(RechargeRecordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so binding fails at once rather than leaving a null field.
        target.mSimpleToolbarNavigationIcon = Utils.findRequiredViewAsType(source, R.id.simple_toolbar_navigation_icon, "field 'mSimpleToolbarNavigationIcon'", ImageView.class);
        target.mSimpleToolbarTitle = Utils.findRequiredViewAsType(source, R.id.simple_toolbar_title, "field 'mSimpleToolbarTitle'", TextView.class);
        target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", XRecyclerView.class);
        target.mLyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'mLyEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeRecordFragment target = this.target;
        // Because target is cleared right after this check, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after its view is destroyed.
        target.mSimpleToolbarNavigationIcon = null;
        target.mSimpleToolbarTitle = null;
        target.mRecyView = null;
        target.mLyEmpty = null;
    }
}

/*
 * Does the ButterKnife binding for LangueSetupFragment: the constructor finds the toolbar and the
 * list by id and stores them in the fragment's fields, and unbind sets those fields to null again.
 */
package com.renladex.dobi.ui.my.setup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class LangueSetupFragment_ViewBinding implements Unbinder {
    private LangueSetupFragment target;

    @UiThread
    public LangueSetupFragment_ViewBinding(LangueSetupFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in the message, if the id is missing or
        // the view has a different type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LangueSetupFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRvList = null;
    }
}

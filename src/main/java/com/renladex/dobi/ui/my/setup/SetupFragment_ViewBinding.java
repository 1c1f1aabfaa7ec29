/*
 * Binds the ten annotated views of SetupFragment by id and clears them again in unbind. Each
 * lookup fails at once if a view is missing or has the wrong type. SetupFragment keeps the
 * returned Unbinder in onCreateView and calls it in onDestroyView, and after that call every bound
 * field is null.
 */
package com.renladex.dobi.ui.my.setup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class SetupFragment_ViewBinding implements Unbinder {
    /**
     * The target stays set until unbind; null means the bindings have already been cleared.
     */
    private SetupFragment target;

    @UiThread
    public SetupFragment_ViewBinding(SetupFragment target, View source) {
        this.target = target;

        // Each lookup throws, with the field name in the message, if the layout lacks the id or
        // the view is of another type.
        target.rlSetupLangue = Utils.findRequiredViewAsType(source, R.id.rl_setup_langue, "field 'rlSetupLangue'", RelativeLayout.class);
        target.rlSetupCleanCache = Utils.findRequiredViewAsType(source, R.id.rl_setup_clean_cache, "field 'rlSetupCleanCache'", RelativeLayout.class);
        target.tvSetupCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_setup_cache_size, "field 'tvSetupCacheSize'", TextView.class);
        target.btnSetupLogout = Utils.findRequiredViewAsType(source, R.id.btn_setup_logout, "field 'btnSetupLogout'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        target.tv_lang = Utils.findRequiredViewAsType(source, R.id.tv_lang, "field 'tv_lang'", TextView.class);
        target.rl_setup_jishou = Utils.findRequiredViewAsType(source, R.id.rl_setup_jishou, "field 'rl_setup_jishou'", RelativeLayout.class);
        target.tv_jishou = Utils.findRequiredViewAsType(source, R.id.tv_jishou, "field 'tv_jishou'", TextView.class);
        // Bound as a CompoundButton, which SetupFragment needs in order to call setChecked.
        target.btnChangeTheme = Utils.findRequiredViewAsType(source,R.id.btnChangeTheme,"field 'btnChangeTheme'",CompoundButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetupFragment target = this.target;
        // A second unbind throws because target was set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the fragment's references to the destroyed views.
        target.rlSetupLangue = null;
        target.rlSetupCleanCache = null;
        target.tvSetupCacheSize = null;
        target.btnSetupLogout = null;
        target.toolbar = null;
        target.ivSwitch = null;
        target.tv_lang = null;
        target.rl_setup_jishou = null;
        target.tv_jishou = null;
        target.btnChangeTheme = null;
    }
}

/*
 * Activity base that wraps its data-binding layout in a BaseLoadDataController status layout and
 * answers the controller's ControllerView callbacks from the BaseLoadDataViewModel's flags.
 * onCreateBefore must run before any callback that uses loadDataController.
 */
package com.renladex.dobi.base.ui

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.provider.Settings

import com.renladex.dobi.R
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.ui.controls.statusLayout.BaseLoadDataController

//带加载状态布局（statusLayout）的 activity
abstract class BaseLoadDataActivity<TBinding : ViewDataBinding, TViewModel : BaseLoadDataViewModel>(layoutResId: Int) : BaseActivity<TBinding, TViewModel>(layoutResId), BaseLoadDataController.ControllerView {
    override fun showMessage(strRes : Int) {
    }

    /**
     * 页面部分视图的定制配置 [BaseLoadDataController.LayoutConfig]，返回 null 时使用默认布局
     */
    protected open fun setupViews() : BaseLoadDataController.LayoutConfig? {
        return null
    }

    private lateinit var loadDataController: BaseLoadDataController
    /**
     * Opens the general system settings screen.
     */
    override fun jumpToNetWorkSet() {
        val intent =  Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    override fun onCreateBefore(savedInstanceState: Bundle?): Boolean {
        // Inflated without a parent because the controller places binding.root into its own status
        // layout.
        val binding = DataBindingUtil.inflate<TBinding>(layoutInflater, layoutResId, null, false)

        // The controller is built before bindViewModel, and its rootLayout, not binding.root,
        // becomes the activity's content view.
        loadDataController = BaseLoadDataController(this, viewModel, this, binding, setupViews())
        setContentView(loadDataController.statusLayoutManager.rootLayout)
        bindViewModel(binding, viewModel)
        return true;
    }


    override fun hasDataErrorTip(): Boolean =  viewModel.hasDataErrorTip

    override fun hasDataReload(): Boolean =viewModel.hasDataReload

    override fun hasDataAlready(): Boolean = viewModel.hasDataAlready

    /**
     * Retries through the controller, while loadData goes straight to viewModel.refresh.
     */
    override fun emptyDataRetry() {
        loadDataController.requestData()
    }

    override fun loadData() {
        viewModel.refresh()
    }
    override val layoutContentResId: Int get() = R.id.statusLayoutContainer

    override fun initData() {
        super.initData()
    }
}

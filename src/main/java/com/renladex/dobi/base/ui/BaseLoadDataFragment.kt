/*
 * Fragment counterpart of the load-data activity: createContentView wraps the binding in a
 * BaseLoadDataController and returns its status layout root, so BaseFragment skips its own
 * inflation path. The ViewModel is scoped to this fragment rather than the activity, and the
 * ControllerView callbacks read the ViewModel's flags or forward to refresh.
 */
package com.renladex.dobi.base.ui

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renladex.dobi.R
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.ui.controls.statusLayout.BaseLoadDataController

import java.lang.reflect.ParameterizedType

abstract class BaseLoadDataFragment<TBinding: ViewDataBinding, TViewModel: BaseLoadDataViewModel>(layoutResId: Int) : BaseFragment<TBinding, TViewModel>(layoutResId), BaseLoadDataController.ControllerView {

    private lateinit var loadDataController: BaseLoadDataController

    override fun showMessage(strRes : Int) {
    }
    override fun createViewModel(): TViewModel = obtainViewModel()

    /**
     * Uses ViewModelProviders.of(this), so each fragment gets its own instance instead of
     * BaseFragment's activity-shared one; the same rule applies that the direct superclass must
     * carry concrete type arguments, second one being the ViewModel class.
     */
    protected open fun obtainViewModel(): TViewModel {
        @Suppress("UNCHECKED_CAST")
        val cls: Class<TViewModel> = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<TViewModel>
        val vm : ViewModel = ViewModelProviders.of(this).get(cls)
        @Suppress("UNCHECKED_CAST")
        return vm as TViewModel
    }

    /**
     * 页面部分视图的定制配置 [BaseLoadDataController.LayoutConfig]，返回 null 时使用默认布局
     */
    protected open fun setupViews() : BaseLoadDataController.LayoutConfig? {
        return null
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with no parent and ignores container, because the controller hosts binding.root
        // inside its own root layout.
        val binding = DataBindingUtil.inflate<TBinding>(layoutInflater, getLayoutResId(), null, false)

        // Reading viewModel here triggers its lazy creation through obtainViewModel;
        // loadDataController is only set here, so callbacks such as emptyDataRetry must not run
        // before the view is created.
        loadDataController = BaseLoadDataController(this, viewModel, this, binding, setupViews())
        bindViewModel(binding, viewModel)
        // A non-null result makes BaseFragment cache this root, so with caching on this method and
        // the controller setup run once per cached view.
        return loadDataController.statusLayoutManager.rootLayout
    }

    override fun jumpToNetWorkSet() {
        val intent =  Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    override fun hasDataErrorTip(): Boolean =  viewModel.hasDataErrorTip

    override fun hasDataReload(): Boolean =viewModel.hasDataReload

    override fun hasDataAlready(): Boolean = viewModel.hasDataAlready

    override fun emptyDataRetry() {
        loadDataController.requestData()
    }

    /**
     * The data load is delegated entirely to the ViewModel's refresh.
     */
    override fun loadData() {
        viewModel.refresh()
    }
    override val layoutContentResId: Int get() = R.id.statusLayoutContainer

}

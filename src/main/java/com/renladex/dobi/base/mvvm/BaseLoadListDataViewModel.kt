/*
 * Adds paging to the load-data view model. A lazily built command and refresh() both feed the
 * abstract loadData, and refresh always counts as a pull-down refresh.
 */
package com.renladex.dobi.base.mvvm

import com.zenrofen.base.binding.command.LoadDataCommand
import com.zenrofen.base.binding.command.ParameterCommand
import com.zenrofen.base.utils.extend.createLoadDataCommand

/**
 * 带有下拉刷新底部加载的ViewModel
 */
abstract class BaseLoadListDataViewModel : BaseLoadDataViewModel() {

    protected var page: Int = 1

    @Suppress("PropertyName")
    val LoadDataCommand: LoadDataCommand by lazy {
        // Each run passes the command's isRefresh and its parameter on to loadData.
        createLoadDataCommand { commandParameter ->
            loadData(isRefresh, commandParameter)
        }
    }

    final override fun refresh() {
        loadData(true, null)
    }

    /**
     * 刷新、加载事件
     * @param isRefresh 是否是下拉刷新，否则是底部加载
     * @param listener 加载之后的回调扩展
     */
    abstract fun loadData(isRefresh: Boolean, listener: ParameterCommand.ActionListener?)
}

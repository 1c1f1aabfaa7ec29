/*
 * Backs a two-page order screen. pageSources builds one OrderListFragment for each status (0 and
 * 1). While doing so it registers a matching OrderListViewModel in orderItemViewModel under the
 * same key, so that array stays empty until pageSources is first read. Each OrderListViewModel
 * loads orders page by page through DataRepo.getCoinOrder, wraps them as OrderItemViewModel rows
 * in itemsSource, and picks a row layout from its own status. delItemCommand revokes a row,
 * removes it locally on success, and posts the change over LiveDataEventBus and RxBus.
 */
package com.renladex.dobi.model.viewModel

import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.databinding.ViewDataBinding
import android.support.v4.app.Fragment
import android.util.SparseArray
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder
import com.zenrofen.base.binding.adapter.binders.CompositeItemBinder as ItemTemplateCollection
import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.binding.command.LoadDataCommand
import com.zenrofen.base.binding.command.ParameterCommand
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.createCommand
import com.zenrofen.base.utils.extend.createLoadDataCommand
import com.zenrofen.base.utils.postEvent
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.bean.OrderListBean
import com.renladex.data.bean.RxBusBaseMessage
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.base.mvvm.BaseViewModel
import com.renladex.dobi.ui.fragments.OrderListFragment
import com.renladex.dobi.utils.RxBus
import com.renladex.dobi.utils.ToastUtils2
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

class OrderViewModel : BaseViewModel() {


    /**
     * Keyed by status and filled only as a side effect of the pageSources initializer, so get()
     * returns null for both keys until pageSources has been read.
     */
    val orderItemViewModel: SparseArray<OrderListViewModel> by lazy {
        SparseArray<OrderListViewModel>(2)
    }

    val pageSources: ObservableArrayList<Fragment> by lazy {
        val list = ObservableArrayList<Fragment>()
        // List position, fragment argument and sparse-array key all use the same value, 0 here and
        // 1 below.
        val fm = OrderListFragment.newInstance(0)
        val vm = OrderListViewModel().apply { status = 0 }
        orderItemViewModel.append(0, vm)

        val fm1 = OrderListFragment.newInstance(1)
        val vm1 = OrderListViewModel().apply { status = 1 }
        orderItemViewModel.append(1, vm1)

        list.addAll(arrayOf(fm, fm1).toList())
        return@lazy list
    }

    val currentPage: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    class OrderListViewModel : BaseLoadDataViewModel() {
        /**
         * Sent as the query's status, and also decides which row layout the binders accept; it
         * applies to the whole list, not to each item.
         */
        var status: Int = 0
        var keyword: String = ""
        var coinType: String = ""
        var pageSize = 0
        /**
         * Next page to request; reset to 1 on refresh and advanced only after a non-empty page
         * arrives.
         */
        private var page = 1

        val itemsSource: ObservableArrayList<OrderItemViewModel> by lazy {
            ObservableArrayList<OrderItemViewModel>()
        }

        // status 0 shows the current-order layout, status 1 the history layout
        val itemTemplate: ItemTemplateCollection<OrderItemViewModel> by lazy {
            ItemTemplateCollection<OrderItemViewModel>(
                    object : ConditionalItemBinder<OrderItemViewModel>(33, R.layout.item_order_current) {
                        // Besides the row item, exposes this list view model to the current-order
                        // layout through binding variable 54; the history binder does not.
                        override fun bind(binding: ViewDataBinding, item: OrderItemViewModel) {
                            super.bind(binding, item)
                            binding.setVariable(54, this@OrderListViewModel)
                        }

                        // Ignores item, so every row in one list gets the same layout because the
                        // choice rests only on status.
                        override fun accepts(item: OrderItemViewModel?): Boolean {
                            return status == 0

                        }
                    },
                    object : ConditionalItemBinder<OrderItemViewModel>(33, R.layout.item_order_history) {
                        override fun accepts(item: OrderItemViewModel?): Boolean {
                            return status == 1

                        }
                    })
        }

        val delItemCommand: ObservableCommand<OrderItemViewModel> by lazy {
            // Revokes the order behind item; a response counts as success only when its JSON
            // status property equals 1.
            createCommand<OrderItemViewModel> { item ->
                DataRepo.revokeCoinOrder(item.orderItem.id, item.getPairId(), CommonResponseCallback.responseCallback<CommonDataStringBean>(
                        checkSuccess = {
                            getPropertyInJson<Int>("status") == 1
                        },
                        onStart = {
                            this@createCommand.setExecuting(true)
                        },
                        onFinished = { _ ->
                            // keep the command busy a little longer before enabling it again
                            launch(CommonPool) {
                                // Runs on a CommonPool thread and keeps the command executing for
                                // 1.5 s after the request ends, whatever the outcome.
                                delay(1500)
                                this@createCommand.setExecuting(false)
                            }
                        },
                        onSuccess = { _ ->
                            if (isSuccess()) {
                                val msg = getString(R.string.operation_succeed)
                                ToastUtils2.showWithIcon(msg, R.mipmap.succ)
                                // Observers receive the item before it leaves itemsSource; the
                                // list then switches to the empty state if this was its last row.
                                LiveDataEventBus.postEvent(item)
                                itemsSource.remove(item)

                                if (itemsSource.isEmpty()) {
                                    loadEmpty()
                                }

                                RxBus.getInstance().post(101, RxBusBaseMessage(101, 105))
                            } else {

                                // Prefers the server's error message and falls back to the generic
                                // string when it is null.
                                val msg = this.errMsg ?: getString(R.string.error_message)
                                ToastUtils2.show(msg)
                            }
                        }))
            }
        }

        val loadDataCommand: LoadDataCommand by lazy {
            // isRefresh is not a parameter of this lambda; it comes from the command's scope and
            // selects refresh versus load-more.
            createLoadDataCommand { parameter ->
                loadOrderList(isRefresh, parameter)
            }
        }

        /**
         * The defaults describe a plain refresh with no command to report back to, which is how
         * refresh() calls it.
         */
        fun loadOrderList(isRefresh: Boolean = true, parameter: ParameterCommand.ActionListener? = null) {

            if (isRefresh) {
                page = 1
                // Turns the flag off while page 1 is fetched; the response sets it again.
                parameter?.onEnabledChanged(false)
            }

            com.renladex.data.repository.DataRepo.getCoinOrder(status, keyword, coinType, pageSize, page, CommonResponseCallback.responseCallback<OrderListBean>(
                    onError = {
                        if (itemsSource.isEmpty()) {
                            // An error keeps rows already shown and switches to the error state
                            // only when the list is empty.
                            loadError()
                        }
                    },
                    onFinished = { _ ->
                        parameter?.let {
                            // A refresh is ended with onExecute and a load-more with onFinish.
                            if (isRefresh) {
                                it.onExecute()
                            } else {
                                it.onFinish()
                            }
                        }
                    },
                    onSuccess = onNext@{ result ->
                        result?.data?.let { data ->
                            data.orders?.let {
                                if (it.isNotEmpty()) {
                                    if (isRefresh) {
                                        // Cleared only once a non-empty first page arrives, so a
                                        // failed or empty refresh leaves old rows in place.
                                        itemsSource.clear()
                                    }

                                    // Measured before the new orders are added. After a refresh
                                    // the list is empty, so 0 / 1 > n is false. On page 2 with 20
                                    // rows shown, a batch of 20 gives 10 > 20, which is false,
                                    // while a batch of 5 gives 10 > 5, which is true.
                                    parameter.let { param ->
                                        param?.onEnabledChanged(itemsSource.size / page > result.data!!.orders.size)
                                    }
                                    // Each order becomes one OrderItemViewModel, kept in the order
                                    // received.
                                    itemsSource.addAll(result.data!!.orders.flatMap { order -> listOf(OrderItemViewModel(order)) })
                                    showCompleted()
                                    // Advanced only here, so an empty or failed response requests
                                    // the same page next time.
                                    page++
                                    return@onNext
                                }
                            }
                        }

                        // Reached when data, its orders, or the batch is missing or empty.
                        parameter?.onEnabledChanged(true)

                        // Shows the empty state only when nothing has been loaded yet; an empty
                        // later page keeps the existing rows.
                        if (page == 1) {
                            loadEmpty()
                        }
                    }))
        }


        override fun refresh() {
            // Clears the rows first, since loadOrderList clears them only when a non-empty first
            // page arrives.
            itemsSource.clear()
            loadOrderList()
        }
    }
}

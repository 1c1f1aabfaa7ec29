package com.renladex.dobi.ui.fragments

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.ViewDataBinding
import android.os.Bundle
import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.utils.TimeUtils
import com.renladex.dobi.R
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.base.ui.BaseLoadDataFragment
import com.renladex.dobi.model.viewModel.OrderItemViewModel
import com.renladex.dobi.model.viewModel.OrderViewModel

class OrderListFragment : BaseLoadDataFragment<ViewDataBinding, OrderViewModel.OrderListViewModel>(R.layout.fragment_order_list){
    override fun bindViewModel(binding: ViewDataBinding, viewModel: OrderViewModel.OrderListViewModel) {
        super.bindViewModel(binding, viewModel)
        // Only the list with status 1 listens for order events. The other lists never receive the
        // insertion below.
        if (viewModel.status == 1){
            val key = OrderItemViewModel::class.java.name
            LiveDataEventBus.getLiveData<OrderItemViewModel>(
                this,
                key,key, false).observe(this, StatusSortObserver(
                false,
                this,
                viewModel
            ))
        }
    }
    override fun createViewModel(): OrderViewModel.OrderListViewModel {
        return getOrderListViewModel()
    }

    override fun obtainViewModel(): OrderViewModel.OrderListViewModel {
        return getOrderListViewModel()
    }

    protected fun getOrderListViewModel() : OrderViewModel.OrderListViewModel{
        // The lists come from the activity-scoped OrderViewModel, so all order tabs share one
        // instance. "TYPE_ORDER" must be a valid index into orderItemViewModel.
        return ViewModelProviders.of(activity!!).get(OrderViewModel::class.java)
            .orderItemViewModel.get(arguments!!.getInt("TYPE_ORDER"))    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Each posted order is marked with status "3" and then inserted into itemsSource by time.
     */
    class StatusSortObserver<T>(
        private val flag: Boolean,
         private val owner: LifecycleOwner,
         private val model: OrderViewModel.OrderListViewModel
    ) : Observer<T> {
        override fun onChanged(t: T?) {
            t?.let {
                (t as OrderItemViewModel).orderItem.status = "3"

                // The walk starts from the end and moves toward the front. It stops at the last
                // item whose local time is not earlier than the new order's time.
                val it = model.itemsSource.listIterator(model.itemsSource.size)
                var insertPosition:Int = -1
                while (it.hasPrevious()){
                    val nextIndex = it.previous()
                    val currentTime = TimeUtils.convertHttpTimeToLocal(nextIndex.orderItem.time)
                    val insertTime =  TimeUtils.convertHttpTimeToLocal(t.orderItem.time)
                    if (currentTime >= insertTime){
                        // After previous(), nextIndex() is the index of the item just visited, so
                        // the new order goes right after it. For example, times [5,4,3] with a new
                        // time of 4 stop at index 1, giving [5,4,4(new),3].
                        insertPosition = it.nextIndex() + 1
                        break
                    }
                }
                // If no item has an equal or later time, the new order goes at the front.
                model.itemsSource.add(if (insertPosition < 0) 0 else insertPosition, t)
            }
        }
    }
    companion object {
        fun newInstance(type: Int): OrderListFragment =
            OrderListFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE_ORDER", type)
                }
            }
    }

}

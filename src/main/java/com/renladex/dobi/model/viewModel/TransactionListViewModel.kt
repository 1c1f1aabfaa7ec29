/*
 * Loads pages of the current user's transactions into an observable list shown through a single
 * item layout. The trade pair comes from the current user in the local database and is read again
 * on every refresh. Only a refresh fetches data: it resets the page to 1, while a load-more call
 * just updates the listener and ends. A successful page replaces the list on refresh, appends its
 * items and advances the page counter, while an empty result shows the empty state only on page 1.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.Bindable
import android.databinding.ObservableArrayList
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.binding.command.ParameterCommand
import com.renladex.data.bean.TransactionListBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.R
import com.renladex.dobi.base.mvvm.BaseLoadListDataViewModel

class TransactionListViewModel : BaseLoadListDataViewModel() {
    val items: ObservableArrayList<TransactionListBean.ItemBean> by lazy { ObservableArrayList<TransactionListBean.ItemBean>() }

    val itemTemplate: ItemTemplate<TransactionListBean.ItemBean> by
    lazy {
        // 33 is the data binding variable id of an item
        ItemTemplate<TransactionListBean.ItemBean>(33, R.layout.item_transaction)
    }

    @Bindable
    var tradePair: String = GreenDaoHelper.currentUser.tradePair ?: ""
        private set(value) {
            field = value
            // generated data-binding id of this property
            notifyPropertyChanged(18)
        }

    /**
     * load transaction list data
     */
    override fun loadData(isRefresh: Boolean, commandParameter: ParameterCommand.ActionListener?) {
        if (isRefresh) {
            page = 1
            // a refresh lists the user's pair of now
            tradePair = GreenDaoHelper.currentUser.tradePair ?: ""
            commandParameter?.onEnabledChanged(false)
        }

        commandParameter?.onEnabledChanged(true)
        commandParameter?.onFinish()

        // Requests past the first page are never sent from here; a load-more call ends after the
        // listener updates above.
        if (!isRefresh) {
            return
        }

        DataRepo.getTransactionList(page, tradePair,
                CommonResponseCallback.responseCallback<TransactionListBean>(
                        onError = {
                            if (items.isEmpty()) {
                                // The error state appears only when nothing is listed yet, so a
                                // failed refresh keeps the old rows on screen.
                                loadError()
                            }
                        },
                        onStart = {
                            if (isRefresh) {
                                commandParameter?.onExecute()
                            } else {
                                commandParameter?.onFinish()
                            }
                        },
                        onSuccess = { body ->
                            if (body == null || body.data == null || body.data!!.items == null || body.data!!.items.isEmpty()) {
                                commandParameter?.onEnabledChanged(true)

                                if (page == 1) {
                                    loadEmpty()
                                }
                                return@responseCallback
                            }

                            if (isRefresh) {
                                // Old rows are dropped only after new data has arrived, so the
                                // list stays visible while the request runs.
                                items.clear()
                            }

                            commandParameter?.onEnabledChanged(items.size / page > body.data!!.items.size)
                            items.addAll(body.data!!.items)

                            showCompleted()
                            ++page
                        }
                )
        )
    }
}

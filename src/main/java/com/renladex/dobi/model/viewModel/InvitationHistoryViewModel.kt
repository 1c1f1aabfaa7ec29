/*
 * Drives the invitation history screen. A holder view model owns the two page fragments and the
 * selected page, and two nested list view models load the invited users and the rewards page by
 * page from DataRepo. Each list keeps a page counter and an observable list, which its item
 * template (variable 33 with a row layout) renders. loadData resets to page 1 on refresh, and the
 * response callback clears rows, appends them or reports an empty or error state, then advances
 * the page.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.support.v4.app.Fragment
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.binding.command.ParameterCommand
import com.renladex.data.bean.HistoryInvitationResponseBean
import com.renladex.data.bean.HistoryRewardResponseBean
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.R
import com.renladex.dobi.base.mvvm.BaseLoadListDataViewModel
import com.renladex.dobi.base.mvvm.BaseViewModel
import com.renladex.dobi.ui.fragments.InvitationHistoryFragment
import com.renladex.dobi.ui.fragments.RewardHistoryFragment

/**
 * 邀请历史: two pages in a view pager, page 0 the invited users (InvitationHistoryListViewModel)
 * and page 1 the rewards (RewardHistoryListViewModel).
 */
class InvitationHistoryViewModel : BaseViewModel() {

    /**
     * Created once, on first read, in tab order: the invitations fragment at index 0 and the
     * rewards fragment at index 1.
     */
    val pageSources: ObservableArrayList<Fragment> by lazy {
        ObservableArrayList<Fragment>().apply {
            addAll(listOf(InvitationHistoryFragment(), RewardHistoryFragment()))
        }
    }

    @get:Bindable
    var currentPage: Int = 0
        set(value) {
            // Setting the same page again sends no notification, so bound views don't react to a
            // repeated selection.
            if (field != value) {
                field = value
                // 16 is the binding id of currentPage
                notifyPropertyChanged(16)
            }
        }

    /**
     * 邀请记录列表, paged by DataRepo.historyInvitation.
     */
    class InvitationHistoryListViewModel : BaseLoadListDataViewModel() {
        val itemsSource: ObservableArrayList<HistoryInvitationResponseBean.DataItem> by lazy { ObservableArrayList<HistoryInvitationResponseBean.DataItem>() }

        // 33 is the data binding variable id of an item
        val itemTemplate: ItemTemplate<HistoryInvitationResponseBean.DataItem> by lazy {
            ItemTemplate<HistoryInvitationResponseBean.DataItem>(33, R.layout.item_history_invitation)
        }

        /**
         * A refresh starts over at page 1 and passes false to onEnabledChanged while the request
         * runs. A load-more asks for the current page, which the last successful load advanced.
         */
        override fun loadData(isRefresh: Boolean, listener: ParameterCommand.ActionListener?) {
            if (isRefresh) {
                page = 1
                listener?.onEnabledChanged(false)
            }
            DataRepo.historyInvitation(page, CommonResponseCallback.responseCallback<HistoryInvitationResponseBean>(
                    onError = {
                        if (itemsSource.isEmpty()) {
                            // A failure shows the error state only when nothing is listed yet, so
                            // a failed load-more keeps the rows already shown.
                            loadError()
                        }
                    },
                    onFinished = { _ ->
                        if (isRefresh) {
                            // Whatever the outcome, a refresh ends through onExecute and a
                            // load-more ends through onFinish.
                            listener?.onExecute()
                        } else {
                            listener?.onFinish()
                        }
                    },
                    onSuccess = { bean ->
                        val items = bean?.data?.dataItems
                        if (!isSuccess() || items.isNullOrEmpty()) {
                            // A failed or empty answer drops the old rows on refresh, then shows
                            // the list as empty or completed depending on whether any rows remain.
                            // The page is not advanced, so the next load asks for the same page
                            // again.
                            if (isRefresh) {
                                itemsSource.clear()
                            }
                            listener?.onEnabledChanged(true)
                            if (itemsSource.isEmpty()) {
                                loadEmpty()
                            } else {
                                showCompleted()
                            }
                            return@responseCallback
                        }
                        if (isRefresh) {
                            // Old rows are cleared only after new ones have arrived, so they stay
                            // visible while a refresh is loading.
                            itemsSource.clear()
                        }
                        listener?.onEnabledChanged(itemsSource.size / page > items!!.size)
                        itemsSource.addAll(items)
                        showCompleted()
                        page++
                    }
            ))
        }
    }

    /**
     * 奖励记录列表, paged by DataRepo.historyReward.
     */
    class RewardHistoryListViewModel : BaseLoadListDataViewModel() {
        val itemsSource: ObservableArrayList<HistoryRewardResponseBean.DataItem> by lazy { ObservableArrayList<HistoryRewardResponseBean.DataItem>() }

        // 33 is the data binding variable id of an item
        val itemTemplate: ItemTemplate<HistoryRewardResponseBean.DataItem> by lazy {
            ItemTemplate<HistoryRewardResponseBean.DataItem>(33, R.layout.item_history_reward)
        }

        /**
         * Follows the same flow as the invitation list, but calls DataRepo.historyReward and keeps
         * its own page counter and rows.
         */
        override fun loadData(isRefresh: Boolean, listener: ParameterCommand.ActionListener?) {
            if (isRefresh) {
                page = 1
                listener?.onEnabledChanged(false)
            }
            DataRepo.historyReward(page, CommonResponseCallback.responseCallback<HistoryRewardResponseBean>(
                    onError = {
                        if (itemsSource.isEmpty()) {
                            loadError()
                        }
                    },
                    onFinished = { _ ->
                        if (isRefresh) {
                            listener?.onExecute()
                        } else {
                            listener?.onFinish()
                        }
                    },
                    onSuccess = { bean ->
                        val items = bean?.data?.dataItems
                        if (!isSuccess() || items.isNullOrEmpty()) {
                            if (isRefresh) {
                                itemsSource.clear()
                            }
                            listener?.onEnabledChanged(true)
                            if (itemsSource.isEmpty()) {
                                loadEmpty()
                            } else {
                                showCompleted()
                            }
                            return@responseCallback
                        }
                        if (isRefresh) {
                            itemsSource.clear()
                        }
                        listener?.onEnabledChanged(itemsSource.size / page > items!!.size)
                        itemsSource.addAll(items)
                        showCompleted()
                        page++
                    }
            ))
        }
    }
}

/*
 * Shows one side of a trade: the side number passed to newInstance is copied into the view model's
 * tradeType. The fragment hands its child fragment manager to the binding. It then subscribes to
 * three event-bus channels: trade pair changes, trade password requests and login changes. Pair
 * and login events reset and reload the view model. A password event opens a dialog whose
 * confirmed text goes to requestTrade. onResume and setUserVisibleHint compare the current user's
 * stored trade pair and login flag with the view model, and reload when they differ.
 */
package com.renladex.dobi.ui.fragments

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.zenrofen.base.utils.LiveDataEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.messageEvent.LoginEvent
import com.renladex.data.messageEvent.TradePairEvent
import com.renladex.data.messageEvent.TradePwdInputEvent
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataFragment
import com.renladex.dobi.databinding.FragmentBuyOrSellBinding
import com.renladex.dobi.model.viewModel.BuyOrSellViewModel
import com.renladex.dobi.ui.controls.dialog.DealPswDialog
import com.renladex.dobi.utils.ToastUtils2

class BuyOrSellFragment : BaseLoadDataFragment<FragmentBuyOrSellBinding, BuyOrSellViewModel>(R.layout.fragment_buy_or_sell) {

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    companion object Factory {
        fun newInstance(type: Int): BuyOrSellFragment {
            val fragment = BuyOrSellFragment()
            fragment.arguments = Bundle().apply {
                putInt("INTENT_TYPE", type)
            }
            return fragment
        }
    }

    override fun bindViewModel(binding: FragmentBuyOrSellBinding, viewModel: BuyOrSellViewModel) {
        // arguments!! throws if the fragment was built without newInstance, since only that
        // factory puts INTENT_TYPE into the arguments.
        viewModel.tradeType = arguments!!.getInt("INTENT_TYPE")

        // Variable id 23 carries the child fragment manager into the layout; ExchangeFragment
        // passes its own manager under the same id.
        binding.setVariable(23, childFragmentManager)
        super.bindViewModel(binding, viewModel)
        binding.root.findViewById<SmartRefreshLayout>(R.id.statusLayoutContainer).apply {
            isNestedScrollingEnabled = true
        }
    }


    /**
     * Each channel key is the event class name followed by the view model's string form, so the
     * key differs from the bare class-name key ExchangeFragment uses.
     */
    override fun initData() {
        super.initData()
        //交易对事件
        LiveDataEventBus.getLiveData<TradePairEvent>(this, TradePairEvent::class.java.name, TradePairEvent::class.java.name + viewModel, false).observe(this, TradePairObserver(false, this, this))//交易对事件
        //交易密码输入型事件
        LiveDataEventBus.getLiveData<TradePwdInputEvent>(this, TradePwdInputEvent::class.java.name, TradePwdInputEvent::class.java.name + viewModel, false).observe(this, TradePwdInputObserver(false, this, this))//交易密码输入型事件
        //登录事件
        LiveDataEventBus.getLiveData<LoginEvent>(this, LoginEvent::class.java.name, LoginEvent::class.java.name + viewModel, false).observe(this, LoginObserver(false, this, this))//登录事件
    }

    /**
     * Any non-null value triggers a full reset; the cast fails with ClassCastException if anything
     * other than a TradePairEvent reaches this observer.
     */
    class TradePairObserver<T>(private val enabled: Boolean, private val owner: LifecycleOwner, val fragment: BuyOrSellFragment) : Observer<T> {
        override fun onChanged(t: T?) {
            if (t != null) {
                val event = t as TradePairEvent
                fragment.viewModel.resetAndReload()
            }
        }
    }

    class TradePwdInputObserver<T>(private val enabled: Boolean, private val owner: LifecycleOwner, val fragment: BuyOrSellFragment) : Observer<T> {
        override fun onChanged(t: T?) {
            if (t != null) {
                val event = t as TradePwdInputEvent
                // A dialog opens only while the view model reports loading and the event is not
                // yet marked as input.
                if (!event.isInput && fragment.viewModel.isLoading) {
                    val config = PwdDialogClickListener(event, this)
                    val dlgHint = DealPswDialog(fragment.activity, R.layout.et_deal_psw_dialog, intArrayOf(R.id.tv_cancel, R.id.tv_confirm))
                    dlgHint.setHintDialogListener(config)
                    dlgHint.show()
                }
            }
        }

        /**
         * Cancel just dismisses, leaving isInput false. Confirm with blank text shows a toast and
         * keeps the dialog open. Otherwise the trimmed text is sent, e.g. " 1234 " becomes "1234".
         */
        class PwdDialogClickListener(private val event: TradePwdInputEvent, private val observer: TradePwdInputObserver<*>) : DealPswDialog.HintDialogListener {
            override fun onHintButtonClick(dialog: DealPswDialog, view: View) {
                when (view.id) {
                    R.id.tv_cancel -> dialog.dismiss()
                    R.id.tv_confirm -> {
                        val inputPwd = dialog.findViewById<EditText>(R.id.et_deal_psw).text.toString()
                        val trimmed = inputPwd.trim()
                        if (trimmed.isEmpty()) {
                            ToastUtils2.show(observer.fragment.getString(R.string.et_deal_empty))
                        } else {
                            // Marking the event stops the check in onChanged from opening a second
                            // dialog if this same event object is delivered again.
                            event.isInput = true
                            dialog.dismiss()

                            observer.fragment.viewModel.requestTrade(trimmed)
                        }
                    }
                }
            }
        }
    }

    /**
     * Handled the same way as a pair change: any non-null login event resets and reloads.
     */
    class LoginObserver<T>(private val enabled: Boolean, private val owner: LifecycleOwner, val fragment: BuyOrSellFragment) : Observer<T> {
        override fun onChanged(t: T?) {
            if (t != null) {
                val event = t as LoginEvent
                fragment.viewModel.resetAndReload()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload when the current user's trade pair or login state no longer matches the view model
        if (!GreenDaoHelper.currentUser.tradePair.isNullOrEmpty() && GreenDaoHelper.currentUser.tradePair != viewModel.tradePair || viewModel.loggedIn != GreenDaoHelper.currentUser.isLogin) {
            viewModel.resetAndReload()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // isVisible guards against calls before the view exists, when the view model and pager are
        // not ready yet. A side shown again on the same pair reloads its balances (an order on the
        // other side changes them).
        if (isVisibleToUser && isVisible) {
            if (!GreenDaoHelper.currentUser.tradePair.isNullOrEmpty() && GreenDaoHelper.currentUser.tradePair != viewModel.tradePair || viewModel.loggedIn != GreenDaoHelper.currentUser.isLogin) {
                viewModel.resetAndReload()
            } else {
                viewModel.loadUserBalance()
            }
        }
        // The base call runs on every call, visible or not, after the reload decision.
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

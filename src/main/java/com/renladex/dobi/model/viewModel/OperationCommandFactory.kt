/*
 * Builds the context-aware command that submits a buy or sell order from the BuyOrSellViewModel.
 * When the model is not logged in, it opens the login screen using the command's context.
 * Otherwise it fetches the user's trade info for the model's trade pair and marks the command as
 * executing while the request is in flight. On success it runs checks in a fixed order: account
 * state, then price, count, rule bounds and balance. The first failing check produces a toast; if
 * every check passes, the trade either waits for trade-password input through the event bus or
 * goes straight to model.requestTrade.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.createContextCommand
import com.zenrofen.base.utils.launchActivity
import com.zenrofen.base.utils.postEvent
import com.renladex.data.bean.UserTradeInfo
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.messageEvent.TradePwdInputEvent
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.data.utils.CommonResponseCallback.Companion.responseCallback
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.ui.activities.LoginActivity
import com.renladex.dobi.utils.ToastUtils2
import java.math.BigDecimal
import java.math.RoundingMode

class OperationCommandFactory(private val model: BuyOrSellViewModel): () -> ContextCommand<Any?> {
    override fun invoke(): ContextCommand<Any?> {
        // The data argument is ignored; the command is used only for its context and its executing
        // flag.
        val action: (command: ContextCommand<Any?>, data: Any?) -> Unit = { command: ContextCommand<Any?>, _: Any? ->
            if (!model.loggedIn) {
                command.getContext()?.let {
                    launchActivity(it, LoginActivity::class.java)
                }
            } else {
                // onStart and onFinished bracket the request with setExecuting, so the executing
                // state lasts exactly as long as the call; onError only shows the generic error
                // string.
                DataRepo.getUserTradeInfo(model.tradePair,
                    responseCallback<UserTradeInfo>(onStart = {
                        command.setExecuting(true)
                    }, onError = { ToastUtils2.show(model.getString(R.string.error_message)) }, onFinished = { _: UserTradeInfo? ->
                        command.setExecuting(false)
                    }, onSuccess = { info: UserTradeInfo? ->
                        val errMsg = when {
                            // isEmpty() and errMsg are resolved on the callback receiver; an empty
                            // response shows its own message, falling back to the generic error
                            // string when that message is null.
                            isEmpty() -> {
                                this.errMsg
                                    ?: model.getString(R.string.error_message)
                            }
                            else -> {
                                // A non-empty response is treated as carrying non-null info and
                                // data; the double-bang assertions throw if either is null.
                                val data: UserTradeInfo.Data = info!!.data!! as UserTradeInfo.Data
                                when {
                                    // Account checks run in this order: a trade password must be
                                    // set, realInfo must equal 1, and cancoinout must not equal 1.
                                    data.pwdtrade.isNullOrEmpty() -> {
                                        model.getString(R.string.tipSetTradePwdFirst)
                                    }
                                    data.realInfo != 1 -> {
                                        model.getString(R.string.RealInfo)
                                    }
                                    data.cancoinout == 1 -> {
                                        model.getString(R.string.service)
                                    }
                                    else -> {
                                        // Thousands separators are stripped, and text that does
                                        // not parse becomes 0, so a blank price field falls into
                                        // the et_price message below.
                                        val price = model.price.replace(",", "").toBigDecimalOrNull() ?: BigDecimal.valueOf(0)
                                        val count = model.count.replace(",", "").toBigDecimalOrNull() ?: BigDecimal.valueOf(0)
                                        // Rule bounds are truncated to countPrecision; for
                                        // example, a min of "0.0015" with precision 3 becomes
                                        // 0.001. A missing rule or bound becomes 0.
                                        val minCount = model.selectedRule?.min?.toBigDecimalOrNull()?.setScale(model.countPrecision, RoundingMode.DOWN) ?: BigDecimal.valueOf(0)
                                        val maxCount = model.selectedRule?.max?.toBigDecimalOrNull()?.setScale(model.countPrecision, RoundingMode.DOWN) ?: BigDecimal.valueOf(0)
                                        // For tradeType 3 the estimated total is compared against
                                        // the balance; otherwise the count is. Unlike price and
                                        // count, these two values use the BigDecimal string
                                        // constructor, which throws on text that is not a number.
                                        val hasAmount = if (model.tradeType == 3) BigDecimal(model.estimatedTotal.replace(",", "")) else count
                                        val balance = BigDecimal(model.balanceAvailable.replace(",", ""))
                                        when {
                                            price.toDouble() <= 0 -> {
                                                model.getString(R.string.et_price)
                                            }
                                            count.toDouble() <= 0 -> {
                                                model.getString(R.string.et_count)
                                            }
                                            // Bound failures show their own toast with the bound
                                            // appended, then return from the callback, which skips
                                            // the shared toast at the end.
                                            minCount > count -> {
                                                ToastUtils2.show("${model.getString(R.string.et_count_xy)} $minCount")
                                                return@responseCallback
                                            }
                                            // A maxCount of 0, including a missing rule, means no
                                            // upper limit is checked.
                                            maxCount.toDouble() > 0 && maxCount < count -> {
                                                ToastUtils2.show("${model.getString(R.string.et_count_dy)} $maxCount")
                                                return@responseCallback
                                            }
                                            // The insufficient-balance message depends on the
                                            // trade type, matching the quantity that was compared.
                                            hasAmount > balance -> {
                                                model.getString(if (model.tradeType == 3) R.string.et_count_cb else R.string.et_count_cs)
                                            }
                                            else -> {
                                                // With no trade password stored for the local user,
                                                // isLoading is set and a TradePwdInputEvent is
                                                // posted; otherwise the trade is requested at once.
                                                // Both paths return, so no toast is shown.
                                                if (GreenDaoHelper.currentUser.pwdTrade.isNullOrEmpty()) {
                                                    model.isLoading = true
                                                    LiveDataEventBus.postEvent(TradePwdInputEvent())
                                                } else {

                                                    model.requestTrade()
                                                }
                                                return@responseCallback
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        ToastUtils2.show(errMsg)
                    }))
            }
        }
        return createContextCommand(execute = action)
    }

}

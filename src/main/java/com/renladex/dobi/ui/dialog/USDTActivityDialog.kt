/*
 * Shows a full-screen USDT reward activity dialog where a logged-in user can claim a register
 * reward and a real-name reward, or open the invitation and detail pages. The caller-set bean
 * holds the activity data, and updateViews copies its claim statuses and reward amount onto the
 * buttons and text. The three reward buttons share one ButtonClickListener. It sends users who are
 * not logged in to login, sends the right button to the invitation screen, and otherwise requests
 * the reward through DataRepo. On status 1 the callback writes the returned amount and claimed
 * status back into bean, then disables the pressed button.
 */
package com.renladex.dobi.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zenrofen.base.utils.IntentRouter
import com.renladex.data.bean.USDTActivityResponseBean
import com.renladex.data.bean.USDTActivityRewardResponseBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.ui.activities.InvitationActivity
import com.renladex.dobi.ui.activities.LoginActivity
import com.renladex.dobi.ui.activities.WebActivity
import com.renladex.dobi.utils.LocaleUtils
import com.renladex.dobi.utils.ToastUtils2
import java.util.Locale

class USDTActivityDialog : DialogFragment() {
    /**
     * Set by the caller. While it is null, updateViews does nothing, the detail button does
     * nothing, and reward clicks after login send no request.
     */
    var bean: USDTActivityResponseBean.DataBean? = null

    private var usdtTextView: TextView? = null
    private var leftButton: Button? = null
    private var centerButton: Button? = null
    private var rightButton: Button? = null

    /**
     * A status of 1 counts as claimed. For example, registerAwardStatus 1 makes the left button
     * unclickable with the received text, while any other value, including 0, keeps it clickable
     * with its claim text.
     */
    private fun updateViews() {
        bean?.also { bean ->
            leftButton?.apply {
                // This must run after setOnClickListener, because attaching a listener makes a
                // view clickable again. onCreateDialog keeps that order by attaching listeners
                // before calling this.
                isClickable = bean.registerAwardStatus != 1
                setText(if (isClickable) R.string.txtUSDTLeft else R.string.txtUSDTReceived)
            }
            centerButton?.apply {
                isClickable = bean.autonymAwardsStatus != 1
                setText(if (isClickable) R.string.txtUSDTCenter else R.string.txtUSDTReceived)
            }
            context?.also { context ->
                usdtTextView?.also {
                    it.text = String.format(context.getString(R.string.txtUSDTActivity), bean.rewardAmount)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment has no context, so the dialog can only be created while the
        // fragment is attached.
        val context = context!!
        val dialog = Dialog(context).apply {
            // requestFeature must come before setContentView, or Android throws.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(R.layout.popup_usdt_activity)
            // The modified attributes are assigned back to the window so the full-screen size
            // takes effect.
            val lp = window!!.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            window!!.attributes = lp
        }
        // Only an exact Traditional Chinese locale counts. Every other locale, including other
        // Chinese variants, gets the English image and URL.
        val isZh = LocaleUtils.getLocale(context!!) == Locale.TRADITIONAL_CHINESE
        dialog.findViewById<ImageView>(R.id.ivTxt).apply {
            setImageResource(
                    if (isZh) R.mipmap.img_usdt_txt_cn else R.mipmap.img_usdt_txt_en
            )
        }
        dialog.findViewById<View>(R.id.viewClose).setOnClickListener {
            dismiss()
        }
        // One listener serves all three buttons and tells them apart by view id.
        ButtonClickListener(this).also { listener ->
            dialog.apply {
                findViewById<Button>(R.id.btnLeft).also { button ->
                    button.setOnClickListener(listener)
                    leftButton = button
                }
                findViewById<Button>(R.id.btnCenter).also { button ->
                    button.setOnClickListener(listener)
                    centerButton = button
                }
                findViewById<Button>(R.id.btnRight).also { button ->
                    button.setOnClickListener(listener)
                    rightButton = button
                }
            }
        }
        dialog.findViewById<View>(R.id.btnDetail).setOnClickListener {
            bean?.let {
                WebActivity.startByNavigationType(this.context!!, when (isZh) {
                    true -> it.activityUrlZh
                    false -> it.activityUrlEn
                }, "")
            }
        }
        usdtTextView = dialog.findViewById(R.id.tvUSDT)
        // First sync of bean onto the newly found views.
        updateViews()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        super.show(manager, tag)
        // If the views are not assigned yet, every step of updateViews is skipped, and the sync
        // happens later in onCreateDialog.
        updateViews()
    }

    /**
     * Holds the fragment so the callback can reach its context, bean and views after the request
     * returns.
     */
    private class ButtonClickListener(private val dialog: USDTActivityDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            // The login check comes first for all three buttons, so not even the invitation screen
            // opens without login.
            if (!GreenDaoHelper.currentUser.isLogin) {
                IntentRouter.startActivity(dialog.context!!, LoginActivity::class.java, emptyArray(), null)
            } else {
                if (view.id == R.id.btnRight) {
                    IntentRouter.startActivity(dialog.context!!, InvitationActivity::class.java, emptyArray(), null)
                } else {
                    dialog.bean?.let { bean ->
                        val aid = when (view.id) {
                            R.id.btnLeft -> bean.registerId
                            else -> bean.autonymId
                        }
                        // Only responses with a non-empty body are handed to the result block
                        val resCallback = CommonResponseCallback.responseCallback<USDTActivityRewardResponseBean>({
                            !jsonStr.isNullOrEmpty()
                        }) {
                            // The server's rewardAmount replaces the shown total and is stored in
                            // bean, so a later updateViews shows the same figure.
                            if (it != null && it.status == 1) {
                                it.data?.rewardAmount?.also { rewardAmount ->
                                    dialog.context?.also { context ->
                                        dialog.usdtTextView?.also {
                                            it.text = String.format(context.getString(R.string.txtUSDTActivity), rewardAmount)
                                        }
                                        dialog.bean?.rewardAmount = rewardAmount
                                    }
                                }
                                // The when picks the pressed button and marks its status claimed
                                // in bean, so a later updateViews keeps it disabled.
                                when (view.id) {
                                    R.id.btnLeft -> {
                                        dialog.bean?.registerAwardStatus = 1
                                        dialog.leftButton!!
                                    }
                                    else -> {
                                        dialog.bean?.autonymAwardsStatus = 1
                                        dialog.centerButton!!
                                    }
                                }.also {
                                    it.setText(R.string.txtUSDTReceived)
                                    it.isClickable = false
                                }
                            } else {
                                // Falls back to the generic error text when the response carries
                                // no error message.
                                ToastUtils2.show(this.errMsg
                                        ?: view.context.getString(R.string.error_message))
                            }
                        }
                        DataRepo.getUSDTActivityReward(aid, resCallback)
                    }
                }
            }
        }
    }
}

/*
 * Builds a filter popup with a free-text coin field and two groups of checkboxes, coin pairs and
 * order types, filled from string arrays. Each checkbox's listener allows only one checked box per
 * group and writes the choice into the popup's selectedCoin and orderType fields, which the nested
 * listener classes reach through the popup reference. Confirm passes the trimmed text,
 * selectedCoin and orderType to the caller's listener and hides the popup. Reset unchecks every
 * box, clears the text and sets orderType back to 0. The type argument chooses the header label
 * and which order-type array is used.
 */
package com.renladex.dobi.ui.controls.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.renladex.dobi.R
import com.renladex.dobi.ui.controls.TagLayout

/**
 * 订单条件过滤弹框
 */
class OrderFilterPopup(context: Context, type: Int, onFilterConfirm: OnFilterConfirmListener) : PopupBase() {

    private val backView: View
    private val contentRoot: ViewGroup
    private val coinPairTags: TagLayout
    private val orderTypeTags: TagLayout

    //选中订单类型
    private var orderType = 0

    //选中币对
    private var selectedCoin = ""

    init {
        val root = View.inflate(context, R.layout.popup_order_filter, null)
        val etCoin = root.findViewById<EditText>(R.id.etCoin)
        // Tapping the backdrop closes the popup without calling the confirm listener.
        backView = root.findViewById<View>(R.id.viewBack).apply {
            setOnClickListener {
                hide()
            }
        }
        contentRoot = root.findViewById(R.id.layoutContentRoot)
        coinPairTags = root.findViewById(R.id.viewCoinPairTagContainer)
        orderTypeTags = root.findViewById(R.id.viewOrderTypeTagContainer)

        // Any type other than 0 gets the status label here and the history array below.
        root.findViewById<TextView>(R.id.tvOrderType).text = if (type == 0) context.getString(R.string.txtOrderType) else context.getString(R.string.txtOrderStatus)

        val viewCoinArea = root.findViewById<TextView>(R.id.viewCoinArea)
        viewCoinArea.setOnClickListener {
            // The coin area label toggles the coin list, which starts hidden and also collapses
            // after a coin is picked.
            coinPairTags.visibility = if (coinPairTags.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        coinPairTags.visibility = View.GONE
        val coins = context.resources.getStringArray(R.array.orderFilterCoin)
        coins.forEach {
            coinPairTags.addView(
                View.inflate(context, R.layout.item_order_filter_coinpair, null)
                        .apply {
                            (this as CheckBox).text = it
                            setOnCheckedChangeListener(CoinPairListener(it, this@OrderFilterPopup, context!!, viewCoinArea))
                        })
        }

        val orderTypes =
                context.resources.getStringArray(if (type == 0) R.array.orderFilterCurrentType else R.array.orderFilterHistoryType)
        orderTypes.forEach {
            orderTypeTags.addView(View.inflate(context, R.layout.item_order_filter_type, null).apply {
                (this as CheckBox).text = it
                setOnCheckedChangeListener(OrderTypeListener(it, this@OrderFilterPopup, context))
            })
        }

        root.findViewById<View>(R.id.btnReset).setOnClickListener {
            // Unchecking a box here fires its listener; for coins, the last uncheck already
            // restores the all label and empties selectedCoin.
            for (i in 0 until orderTypeTags.childCount) {
                val checkBox = orderTypeTags.getChildAt(i) as CheckBox
                if(checkBox.isChecked){
                    checkBox.isChecked = false
                }
            }
            for (i in 0 until coinPairTags.childCount) {
                val checkBox = coinPairTags.getChildAt(i) as CheckBox
                if(checkBox.isChecked){
                    checkBox.isChecked = false
                }
            }
            etCoin.setText("")
            viewCoinArea.text = context.getString(R.string.digit_all)
            orderType = 0
        }

        root.findViewById<View>(R.id.btnConfirm).setOnClickListener {
            // The typed coin text and the coin picked from the list are passed separately, and
            // neither replaces the other here.
            onFilterConfirm.onConfirm(etCoin.text.toString().trim(), selectedCoin, orderType)
            hide()
        }

        root.isFocusable = true
        root.isFocusableInTouchMode = true
        contentView = root
        setBackgroundEnabled(true)
    }

    /**
     * Each coin box gets its own listener holding its label. Checking it selects that coin, shows
     * it in the coin area, unchecks the others and collapses the list.
     */
    private class CoinPairListener(private val label: String, private val popup: OrderFilterPopup,
                                   private val context: Context, private val viewCoinArea: TextView) :
            CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                popup.selectedCoin = label
                viewCoinArea.text = popup.selectedCoin
                for (i in 0 until popup.coinPairTags.childCount) {
                    val checkBox = popup.coinPairTags.getChildAt(i) as CheckBox
                    // Unchecking another box calls this listener again with isChecked false. Its
                    // scan still finds the newly checked box, so the new selectedCoin is kept.
                    if (checkBox.isChecked && checkBox != button) {
                        checkBox.isChecked = false
                    }
                }
                popup.coinPairTags.visibility = View.GONE
            } else {
                // Only when no coin box remains checked does the selection go back to the all
                // label and an empty coin.
                var isNeedChanged = true
                for (i in 0 until popup.coinPairTags.childCount) {
                    val checkBox = popup.coinPairTags.getChildAt(i) as CheckBox
                    if (checkBox.isChecked) {
                        isNeedChanged = false
                        break
                    }
                }
                if (isNeedChanged) {
                    viewCoinArea.text = context.getString(R.string.digit_all)
                    popup.selectedCoin = ""
                }
            }
        }
    }

    /**
     * Unlike coin boxes, order type boxes stay visible after a choice and have no label to update.
     */
    private class OrderTypeListener(private val label: String, private val popup: OrderFilterPopup,
                                    private val context: Context) :
            CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                // orderType is the child index of the checked box, matching its position in the
                // string array for the current type. Unchecking every box keeps the last index;
                // Reset sets it back to 0.
                popup.orderType = popup.orderTypeTags.indexOfChild(button)
                for (i in 0 until popup.orderTypeTags.childCount) {
                    val checkBox = popup.orderTypeTags.getChildAt(i) as CheckBox
                    if (checkBox.isChecked && checkBox != button) {
                        checkBox.isChecked = false
                    }
                }
            }
        }
    }

    /**
     * 参数 =》 tradeType 为 ""：没有搜索币对 ;  selectedCoin 为 ""：没有选择币对
     */
    interface OnFilterConfirmListener {
        /**
         * Called on each Confirm tap, just before the popup hides.
         */
        fun onConfirm(tradeType: String, selectedCoin: String, orderType: Int)
    }

}

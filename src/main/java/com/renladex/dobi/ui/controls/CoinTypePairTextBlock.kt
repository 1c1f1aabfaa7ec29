/*
 * A TextView that rewrites a trading pair such as "btc_usdt" into "BTC/USDT". The slash and the
 * second code are drawn in text_color at 80% size, and any parts after the second underscore are
 * dropped.
 */
package com.renladex.dobi.ui.controls

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.widget.TextView
import com.renladex.dobi.R

/// 基于 TextView 实现的支持交易币种，包括显示方式中间添加分割线
class CoinTypePairTextBlock @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.subtitleTextStyle)
    : TextView(context, attrs, defStyleAttr) {

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // setText below re-enters onTextChanged, but the rewritten text no longer contains "_", so
        // this check ends the recursion.
        if (text == null || !text.contains("_")) {
            return
        }
        val types = text.toString().toUpperCase().split("_")
        if(types.size < 2) {
            return
        }

        val typePair = "${types[0]}/${types[1]}"
        val spanned = SpannableString(typePair)
        val slash = typePair.indexOf("/")
        val end = typePair.count()
        // Both spans start at the slash, so "/USDT" is styled and "BTC" keeps the default look.
        spanned.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color)), slash, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spanned.setSpan(RelativeSizeSpan(0.8f), slash, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        setText(spanned)
    }
}

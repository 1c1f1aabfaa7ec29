/*
 * Shows a value followed by a fixed unit string, and styles the unit separately from the value.
 * The constructor reads the unit text, size, color and style from layout attributes, then rebuilds
 * any text that is already set. onTextChanged turns new text that lacks the unit into a spanned
 * string of value plus unit and sets it again. setTypeface only records a style, which is applied
 * as a span over the value part.
 */
package com.renladex.dobi.ui.controls

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.TextView
import com.renladex.dobi.R

/**
 * 带度量单位的文本视图
 */
class TextViewWithUnit : TextView {

    private var unitText = ""
    /**
     * Color.WHITE is -1 as an Int, which onTextChanged treats as "use the current text color", so
     * a white unit follows the text color.
     */
    private var unitColor = Color.WHITE
    /**
     * -1f means no size attribute was given, so the unit uses the view's textSize.
     */
    private var unitSize = -1f
    private var unitStyle = Typeface.NORMAL
    private var textStyle = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.subtitleTextStyle)
            : super(context, attrs, defStyleAttr) {
        if(attrs != null) {
            val types = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithUnit)
            for(i in 0 until types.indexCount){
                val index = types.getIndex(i)
                when(index){
                    R.styleable.TextViewWithUnit_uText->{
                        unitText = types.getString(index) ?: ""
                    }
                    R.styleable.TextViewWithUnit_uTextSize->{
                        unitSize = types.getDimension(index, unitSize)
                    }
                    R.styleable.TextViewWithUnit_uTextColor->{
                        unitColor = types.getColor(index, unitColor)
                    }
                    R.styleable.TextViewWithUnit_uTextStyle->{
                        unitStyle = when(val style = types.getInt(index, unitStyle)){
                            Typeface.BOLD -> Typeface.BOLD
                            Typeface.NORMAL -> Typeface.NORMAL
                            Typeface.ITALIC -> Typeface.ITALIC
                            else -> style
                        }
                    }
                }
            }
            types.recycle()
            // Text from the layout arrived while unitText was still empty, so it goes through the
            // unit logic again here.
            onTextChanged(text, 0,0, text?.length ?: 0)
        }
        // With no typeface set (setTypeface below only records the style), the style the layout gave
        // and TextView's constructor passed to setTypeface is kept.
        val style = typeface?.style ?: textStyle
        textStyle = style
        // Calls super directly because the override only records the style, and the style is shown
        // through a StyleSpan instead.
        super.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // unitText is still unset while the TextView super constructor runs
        if(text != null && unitText?.isNotEmpty() == true && !text.contains(unitText)){
            val val_txt = text.toString()
            val printVal = SpannableString(val_txt + unitText)
            printVal.setSpan(ForegroundColorSpan(if(unitColor == -1) currentTextColor else unitColor)
                , val_txt.length, val_txt.length + unitText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            // AbsoluteSizeSpan takes pixels, which is the same unit as getDimension and textSize.
            printVal.setSpan(AbsoluteSizeSpan((if(unitSize == -1f) textSize else unitSize).toInt())
                , val_txt.length, val_txt.length + unitText.length,
               Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            printVal.setSpan(StyleSpan(textStyle), 0, val_txt.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            printVal.setSpan(StyleSpan(unitStyle), val_txt.length, val_txt.length + unitText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            setText(printVal)
        }
    }

    /**
     * The recorded style reaches the value only when the text is next rebuilt; a null typeface is
     * ignored.
     */
    override fun setTypeface(tf: Typeface?) {
        tf?.let {
            textStyle = it.style
        }
    }
}

/*
 * Child positions come from one shared wrap rule that is applied twice. onMeasure walks the
 * children to find the total size of the rows, and onLayout walks them again in the same order
 * with the same rule to place them. GONE children are skipped in both passes. The layout-params
 * overrides make every child carry MarginLayoutParams, which is what lets both passes cast it.
 */
package com.renladex.dobi.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Flow layout for tags: children are placed left to right and wrap to a new row when the next one
 * does not fit the width. Each child's margins are kept.
 */
class TagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With UNSPECIFIED there is no width limit, so every child stays on one row.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var usedHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Each child is measured against the full spec, so a child wider than the row still
            // gets its own full measured width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // The lineWidth > 0 guard keeps a too-wide first child on its row instead of leaving
            // an empty row. For example, with maxWidth 200 and widths 80, 90, 50: 80 and then 170
            // fit, but 170+50 = 220 > 200, so the 50 starts a new row and usedWidth becomes 170.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // The child starts a new row.
                usedWidth = Math.max(usedWidth, lineWidth)
                usedHeight += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += childWidth
            lineHeight = Math.max(lineHeight, childHeight)
        }
        // The last row is closed here. With no visible children, the size is just the padding.
        usedWidth = Math.max(usedWidth, lineWidth)
        usedHeight += lineHeight

        // resolveSize takes the spec size for EXACTLY, caps the content size for AT_MOST, and
        // otherwise keeps the content size.
        setMeasuredDimension(
                resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
                resolveSize(usedHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // maxRight is measured in this view's own coordinates, so it marks the right edge of the
        // content area.
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // x > paddingLeft plays the same role as lineWidth > 0 in onMeasure, so rows break
            // where the measured height assumed they would.
            if (x > paddingLeft && x + childWidth > maxRight) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            // The margins shift the child inside its slot, while the child is given exactly its
            // measured size.
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += childWidth
            lineHeight = Math.max(lineHeight, childHeight)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
            MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * Returning false for any other type makes addView convert the params through
     * generateLayoutParams(p).
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}

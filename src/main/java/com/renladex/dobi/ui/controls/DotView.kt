/*
 * Draws a horizontally centred row of indicator dots. The dot at the selected position is drawn as
 * a rounded pill in the selected colour. As a CarouselIndicator, it lets a carousel set the dot
 * count and the current position. Colours, spacing, count, radius and scale can come from XML
 * attributes read once in init, and every redraw goes through onDraw using those fields.
 */
package com.renladex.dobi.ui.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.renladex.dobi.R
import com.renladex.dobi.utils.DensityUtils
import com.renladex.dobi.utils.indicator.CarouselIndicator

/**
 * 基于系统绘制的底部的点，支持伸展状态
 */
class DotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr), CarouselIndicator {

    /**
     * 选中的颜色
     */
    private var selectedColor: Int = -0x8bab9

    /**
     * 正常颜色
     */
    private var normalColor: Int = -0x8bab9

    /**
     * 点的大小
     */
    private var dotRadius: Float = 5f

    /**
     * 点间距
     */
    private var dotSpacing: Float = 30f

    /**
     * 放大倍数
     */
    private var dotScale: Float = 1f

    /**
     * 一共小点数量
     */
    private var count = 0

    /**
     * 当前选中的位置
     */
    var chooseWhich: Int = 0
        set(value) {
            // Only a real change of position triggers a redraw. setCurrentPosition also goes
            // through this setter.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * 画笔
     */
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    init {
        // Only attributes present in XML are visited, so fields without an attribute keep the
        // defaults above.
        val typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.DotView)
        val count = typedArray.indexCount
        for(i in 0 until count) {
            val index = typedArray.getIndex(i)
            when(index) {
                0 -> selectedColor = typedArray.getColor(index, selectedColor)
                1 -> dotSpacing = typedArray.getFloat(index, dotSpacing)

                2 -> this.count = typedArray.getInt(index, this.count)

                // The radius is read as a dimension in pixels, with the default first converted
                // from dp.
                3 -> this.dotRadius = typedArray.getDimension(index, DensityUtils.dpToPx(context, this.dotRadius))
                4 -> this.dotScale = typedArray.getFloat(index, this.dotScale)
                5 -> normalColor = typedArray.getColor(index, normalColor)
            }
        }
        // The TypedArray must not be read after recycle.
        typedArray.recycle()
    }

    /**
     * 获取当前位置
     */
    override fun getCurrentPosition() = chooseWhich

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 计算第一个点的横坐标，使所有点居中
        val startX = (width - (count - 1) * dotSpacing) / 2
        for (i in 0 until count) {
            if(chooseWhich == i) {
                drawPill(canvas, startX + i * dotSpacing, height / 2f, selectedColor)
            } else {
                drawDot(canvas, startX + i * dotSpacing, height / 2f, normalColor)
            }
        }
    }

    private fun drawDot(canvas: Canvas, x: Float, y: Float, color: Int) {
        paint.color = color
        paint.style = Paint.Style.FILL
        canvas.drawCircle(x, y, dotRadius, paint)
    }

    private fun drawPill(canvas: Canvas, x: Float, y: Float, color: Int) {
        paint.color = color

        // The half-width is 2.5 radii and the half-height is 0.9 radii. With a radius of 5, the
        // pill is 25 wide and 9 tall, with corners of radius 5.
        val width = dotRadius * (1 + 1.5f)
        val height = dotRadius * 0.9f

        val rectF = RectF(x - width, y - height, x + width, y + height)
        canvas.drawRoundRect(rectF, dotRadius, dotRadius, paint)
    }

    /**
     * The count is stored without calling invalidate, so it shows on the next draw.
     */
    override fun setCount(count: Int) {
        this.count = count
    }

    override fun setCurrentPosition(position: Int) {
        chooseWhich = position
    }
}

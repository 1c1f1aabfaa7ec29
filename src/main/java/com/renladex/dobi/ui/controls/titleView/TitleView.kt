/*
 * Builds a title bar from the view_title layout with left, center and right regions, each a
 * container holding a TextView, and configures it from TitleView XML attributes. Each region has a
 * type: 0 makes its text invisible, 2 puts its image left of the text, 3 puts it right, and any
 * other value shows text without an image. setLeft, setCenter and setRight read the type when they
 * are called, so set the type before the content. After a size change, onSizeChanged pads the
 * center region by the wider side region, and the background setters copy the background onto the
 * first child.
 */
package com.renladex.dobi.ui.controls.titleView

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenrofen.base.utils.BaseLogger
import com.renladex.dobi.R

/**
 * 自定义标题栏
 */
class TitleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Text views inside the side regions; the attribute loop and the set methods write label,
     * drawable, color and size straight onto them.
     */
    private val leftText: TextView
    private val rightText: TextView
    // 0 隐藏，2 图片在文字左边，3 图片在文字右边
    private var typeLeft = 2
    /**
     * Center starts at 1, which is neither 2 nor 3, so a center image is dropped until the type is
     * changed.
     */
    private var typeCenter = 1
    /**
     * Right starts at 0, so without a type attribute or setTypeRight the right text is invisible.
     */
    private var typeRight = 0



    /**
     * Containers around each text view; click listeners attach to these, and onSizeChanged
     * measures and pads them rather than the text views.
     */
    private val centerText: TextView
    private val centerRoot: ViewGroup
    private val rightRoot: ViewGroup
    private val leftRoot: ViewGroup

    init {
        // With this as parent, inflate attaches the layout here and returns this, so root is this
        // view itself.
        val root = View.inflate(context, R.layout.view_title, this)
        leftRoot = root.findViewById(R.id.rootLeft)
        centerRoot = root.findViewById(R.id.rootCenter)
        rightRoot = root.findViewById(R.id.rootRight)
        leftText = root.findViewById(R.id.tvLeft)
        centerText = root.findViewById(R.id.tvCenter)
        rightText = root.findViewById(R.id.tvRight)


        // Without attrs nothing in this block runs, so text and visibility stay as the layout file
        // defines them.
        attrs?.let { attrs ->
            var centerLabel = ""
            var centerImg: Drawable? = null
            var reightText = ""
            var reightImg: Drawable? = null

            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView)

            // Only attributes present in the XML are visited, in the array's order, not the order
            // of the when branches.
            for (i in 0 until typedArray.indexCount) {
                when (val index = typedArray.getIndex(i)) {
                    R.styleable.TitleView_titleview_left_img -> {
                        val leftImg = typedArray.getDrawable(index)?.apply {
                            setBounds(0, 0,minimumWidth,minimumHeight)
                        }
                        // The type is read as it stands when this attribute is reached, so a type
                        // attribute parsed later does not move or hide this image; left_img gets
                        // bounds from its minimum size, since setCompoundDrawables needs bounds set.
                        this.leftText.setCompoundDrawables(if (typeLeft == 2) leftImg else null
                                , null
                                , if (typeLeft == 3) leftImg else null
                                , null)
                    }
                    R.styleable.TitleView_titleview_right_img -> {
                        // Stored without bounds; bounds are set after the loop.
                        reightImg = typedArray.getDrawable(index)
                    }
                    R.styleable.TitleView_titleview_center_img -> {
                        centerImg = typedArray.getDrawable(index)
                    }

                    R.styleable.TitleView_titleview_center_text -> {
                        centerLabel = typedArray.getString(index)?:""
                    }
                    R.styleable.TitleView_titleview_center_text_color_selector -> {
                        // A color state list is preferred; if there is none, a plain color is
                        // tried, and 0 counts as unset, so a color whose value is 0 is never
                        // applied.
                        typedArray.getColorStateList(index)?.let {
                            this.centerText.setTextColor(it)
                        } ?: let {
                            typedArray.getColor(index, 0).takeIf { it != 0 }?.let {
                                this.centerText.setTextColor(it)
                            }
                        }
                    }
                    R.styleable.TitleView_titleview_center_text_size -> {
                        // getDimension returns pixels, so the size is applied in pixels.
                        typedArray.getDimension(index, 0f).takeIf { it>0 }?.let {
                            this.centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                        }
                    }
                    R.styleable.TitleView_titleview_left_text -> {
                        this.leftText.text = typedArray.getString(index)?:""
                    }
                    R.styleable.TitleView_titleview_left_text_color_selector -> {
                        // Same color fallback as the center text.
                        typedArray.getColorStateList(index)?.let {
                            this.leftText.setTextColor(it)
                        } ?: let {
                            typedArray.getColor(index, 0).takeIf { it != 0 }?.let {
                                this.leftText.setTextColor(it)
                            }
                        }
                    }
                    R.styleable.TitleView_titleview_left_text_size -> {
                        // Sizes of 0 or less are skipped, which leaves the size from the layout.
                        typedArray.getDimension(index, 0f).takeIf { it>0 }?.let {
                            this.leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                        }
                    }
                    R.styleable.TitleView_titleview_right_text -> {
                        reightText = typedArray.getString(index)?:""
                    }
                    R.styleable.TitleView_titleview_right_text_color_selector -> {
                        typedArray.getColorStateList(index)?.let {
                            this.rightText.setTextColor(it)
                        } ?: let {
                            typedArray.getColor(index, 0).takeIf { it != 0 }?.let {
                                this.rightText.setTextColor(it)
                            }
                        }
                    }
                    R.styleable.TitleView_titleview_right_text_size -> {
                        typedArray.getDimension(index, 0f).takeIf { it>0 }?.let {
                            this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                        }
                    }
                    R.styleable.TitleView_titleview_type_center -> {
                        // getInt falls back to the current type, and the setter updates visibility
                        // at once.
                        setTypeCenter(typedArray.getInt(index, typeCenter))
                    }
                    R.styleable.TitleView_titleview_type_left -> {
                        setTypeLeft(typedArray.getInt(index, typeLeft))
                    }
                    R.styleable.TitleView_titleview_type_right -> {
                        setTypeRight(typedArray.getInt(index, typeRight))
                    }

                }
            }
            // The typed array must not be read after recycling.
            typedArray.recycle()


            // Applied again so that a region with no type attribute still follows its default; for
            // example, right with its default of 0 becomes invisible.
            this.leftText.visibility = if (typeLeft == 0) TextView.INVISIBLE else TextView.VISIBLE
            this.centerText.visibility = if (typeCenter == 0) TextView.INVISIBLE else TextView.VISIBLE
            this.rightText.visibility = if (typeRight == 0) TextView.INVISIBLE else TextView.VISIBLE

            centerImg?.apply {
                setBounds(0, 0,minimumWidth,minimumHeight)
            }
            // Placed with the final typeCenter; with center type 1 the image is dropped.
            setCenter(centerLabel, centerImg)
            reightImg?.apply {
                setBounds(0, 0,minimumWidth,minimumHeight)
            }
            setRight(reightText, reightImg)

        }



        // The first child exists only after inflation, so any background set earlier reached only
        // this view; setting it again through the override passes it to the child.
        getBackground()?.let { background ->
            root.setBackground(background)
        }
    }

    /**
     * Example: a left region of 120 px and a right region of 80 px give 130 px of padding on both
     * sides of the center region, so its content stays centered on the whole bar and clears the
     * wider side. If both widths are 0 or less, the center padding is left unchanged.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        //center居中
        //四、左右边距计算  边距要取左右边距宽度最大的哪个 轮流计算两边宽度
        var leftWidth = leftRoot.measuredWidth
        var rightWidth = rightRoot.measuredWidth
        BaseLogger.log("leftWidth $leftWidth   rightWidth $rightWidth")

        if(leftWidth<=0&&rightWidth<=0){
            return
        }
        val dec = if (leftWidth>rightWidth) leftWidth else rightWidth
        val padding = dec + 10
        // Posted: padding set while this view is being laid out is not measured in that pass, and
        // the title would stay clipped to its old width.
        centerRoot.post { centerRoot.setPadding(padding, centerRoot.paddingTop, padding, centerRoot.paddingBottom) }
    }

    /**
     * Each background setter also gives the first child, the inflated layout root, the same
     * drawable; getChildAt returns null before inflation, which the safe call skips.
     */
    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        getChildAt(0)?.background = background
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        // Reads back the background drawable that super built from the color.
        getChildAt(0)?.background = background
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        getChildAt(0)?.background = background
    }

    /**
     * When img is omitted, the back drawable is loaded again on every call, with bounds from its
     * minimum size. A drawable passed in by the caller needs its own bounds, because
     * setCompoundDrawables does not set them.
     */
    fun setLeft(label: String = "", img: Drawable? = resources.getDrawable(R.drawable.selector_simple_toolbar_back).apply {
        setBounds(0, 0,minimumWidth,minimumHeight)
    }) {
        this.leftText.text = label
        this.leftText.setCompoundDrawables(if (typeLeft == 2) img else null
                , null
                , if (typeLeft == 3) img else null
                , null)
    }

    /**
     * The listener fires only while the left container is VISIBLE; setTypeLeft changes only the
     * text view's visibility, so type 0 does not stop clicks.
     */
    fun setLeftClickListener(clickListener: OnClickListener) {
        this.leftRoot.setOnClickListener({
            if (this.leftRoot.visibility == TextView.VISIBLE) {
                clickListener.onClick(it)
            }
        })
    }

    /**
     * Image placement follows typeRight at call time; with the default of 0 the image is never
     * attached.
     */
    fun setRight(label: String = "", img: Drawable? = null) {
        this.rightText.text = label
        this.rightText.setCompoundDrawables(if (typeRight == 2) img else null
                , null
                , if (typeRight == 3) img else null
                , null)
    }

    fun setRightClickListener(clickListener: OnClickListener) {
        this.rightRoot.setOnClickListener({
            if (this.rightRoot.visibility == TextView.VISIBLE) {
                clickListener.onClick(it)
            }
        })
    }

    /**
     * Placement uses typeCenter at call time; with the default of 1 neither side receives img.
     */
    fun setCenter(label: String = "", img: Drawable? = null) {
        this.centerText.text = label
        this.centerText.setCompoundDrawables(if (typeCenter == 2) img else null
                , null
                , if (typeCenter == 3) img else null
                , null)
    }

    fun setCenterClickListener(clickListener: OnClickListener) {
        this.centerRoot.setOnClickListener({
            if (this.centerRoot.visibility == TextView.VISIBLE) {
                clickListener.onClick(it)
            }
        })
    }

    /**
     * Removes every child of the center container, centerText included, and adds view centered
     * with content width and full height. The padding from onSizeChanged still applies, since it
     * is set on the container.
     */
    fun setCustomCenter(view: View) {
        this.centerRoot.removeAllViews()
        this.centerRoot.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    /**
     * Only visibility changes here; a drawable already placed stays where it is until setRight is
     * called again.
     */
    fun setTypeRight(type: Int) {
        this.typeRight = type
        this.rightText.visibility = if (this.typeRight == 0) TextView.INVISIBLE else TextView.VISIBLE
    }

    fun getTypeRight(): Int {
        return this.typeRight
    }

    /**
     * As with setTypeRight, the left image is moved only by the next setLeft call.
     */
    fun setTypeLeft(type: Int) {
        this.typeLeft = type
        this.leftText.visibility = if (this.typeLeft == 0) TextView.INVISIBLE else TextView.VISIBLE
    }

    fun getTypeLeft(): Int {
        return this.typeLeft
    }

    /**
     * As with setTypeRight, the center image is moved only by the next setCenter call.
     */
    fun setTypeCenter(type: Int) {
        this.typeCenter = type
        this.centerText.visibility = if (this.typeCenter == 0) TextView.INVISIBLE else TextView.VISIBLE
    }

    fun getTypeCenter(): Int {
        return this.typeCenter
    }
}

/*
 * Guide screen with one page per entry in the guideImgs array and a row of dot indicators that
 * follows the view model's page index. The window is translucent behind the system bars. A
 * TeyNowEvent arriving on the event bus is handled by LanguageChangeObserver, which leaves this
 * screen.
 */
package com.renladex.dobi.ui.activities

import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import android.os.Build
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.messageEvent.TeyNowEvent
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseActivity
import com.renladex.dobi.model.viewModel.GuideViewModel

class GuideActivity : BaseActivity<ViewDataBinding, GuideViewModel>(R.layout.activity_guide) {

    override fun bindViewModel(binding: ViewDataBinding, viewModel: GuideViewModel) {
        super.bindViewModel(binding, viewModel)
        binding.setVariable(23, supportFragmentManager)
    }

    override val statusBarColorEnabled: Boolean
        get() = false

    override val statusBarTransparent: Boolean
        get() = false

    override fun initWindowAttributes() {
        super.initWindowAttributes()
        // Translucent status and navigation flags are only applied from API 19 on, which is why
        // the version is checked.
        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    override fun initData() {
        val dotLayout = findViewById<LinearLayout>(R.id.dotLayout)
        // All dots share one LayoutParams of 25 by 25 raw pixels, with 10-pixel side margins.
        val layoutParams = LinearLayout.LayoutParams(25,25)
        layoutParams.setMargins(10,0,10,0)
        val imgIds = arrayListOf<Int>()
        val imgTypedArray = resources.obtainTypedArray(R.array.guideImgs)
        for(index in 0 until imgTypedArray.length()){
            val dot = ImageView(this)
            dot.layoutParams = layoutParams
            dot.setImageResource(R.drawable.selector_guide_dot)
            // Only the first dot starts selected, which matches page 0 before any index is
            // observed.
            dot.isSelected = index == 0
            dotLayout.addView(dot)
            imgIds.addAll(listOf(imgTypedArray.getResourceId(index, 0)))
        }
        // The typed array is recycled only after every resource id has been read from it.
        imgTypedArray.recycle()
        viewModel.guideImageIds = imgIds.toIntArray()

        // Each page change selects exactly one dot, and a null index clears them all.
        viewModel.pageIndexLiveData.observe(this,
            Observer<Int> { index ->
                (0 until dotLayout.childCount).forEachIndexed { i, _ ->
                    dotLayout.getChildAt(i).isSelected = index != null && i == index
                }
            }
        )

        val eventName = TeyNowEvent::class.java.name
        LiveDataEventBus.getLiveData<TeyNowEvent>(this, eventName, eventName, false)
            .observe(this, LanguageChangeObserver(false, this, this))
    }
}

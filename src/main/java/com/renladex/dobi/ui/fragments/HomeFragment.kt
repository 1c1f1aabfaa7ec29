/*
 * Home screen whose scroll view drives a title placeholder's alpha and a nested-scroll flag. After
 * the first layout, a posted task measures the banner, status bar and container. From those sizes
 * it sets shiftPosition, titleRange and topHeight, which the scroll listener reads, and sizes the
 * ViewPager to fill the space left. Resume, pause and visibility-hint changes forward visibility
 * to HomeViewModel.
 */
package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.view.ViewGroup
import com.zenrofen.base.utils.extend.PriceFormatter
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataFragment
import com.renladex.dobi.model.viewModel.HomeViewModel
import com.renladex.dobi.ui.controls.JudgeNestedScrollView

class HomeFragment : BaseLoadDataFragment<ViewDataBinding, HomeViewModel>(R.layout.fragment_home) {

    override fun bindViewModel(binding: ViewDataBinding, viewModel: HomeViewModel) {
        super.bindViewModel(binding, viewModel)
        // 23: binding variable id that receives the fragment manager
        binding.setVariable(23, fragmentManager)
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    fun isPreloadEnabled(): Boolean {
        return false
    }

    private var scrollView: JudgeNestedScrollView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager>(R.id.viewpager)
        scrollView = view.findViewById(R.id.scrollView)
        val layoutContainer = view.findViewById<ViewGroup>(R.id.layoutContainer)
        val viewTitlePlaceholder = view.findViewById<View>(R.id.viewTitlePlaceholder)
        val layoutBanner = view.findViewById<View>(R.id.layoutBanner)
        // Reads the platform's status_bar_height dimen by name.
        val statusBarHeight = resources.getDimensionPixelSize(
            resources.getIdentifier("status_bar_height", "dimen", "android")
        )

        // These three stay 0 until the posted task sets them, so early scroll events see zero
        // thresholds.
        var shiftPosition = 0
        var titleRange = 0
        var topHeight = 0
        scrollView!!.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            val location = IntArray(2)
            override fun onScrollChange(nestedScrollView: NestedScrollView?, i: Int, y: Int, i2: Int, i3: Int) {
                layoutContainer.getLocationOnScreen(location)
                val yPosition = location[1]
                PriceFormatter.log("HomeFragment scrolly:$y  shiftPosition$shiftPosition  yPosition$yPosition  topHeight$topHeight  ${yPosition >= topHeight} ${viewPager.layoutParams.height}")
                // Scrolling is allowed while the container's top on screen is at or below the
                // status bar.
                this@HomeFragment.getScrollView()!!.setNeedScroll(yPosition >= topHeight)
                // Before the banner is scrolled past, or once the container is above the status
                // bar, the placeholder is either fully shown or hidden.
                if (y < shiftPosition || yPosition < topHeight) {
                    viewTitlePlaceholder.alpha = if (yPosition > topHeight + 10) 0f else 1f
                } else {
                    viewTitlePlaceholder.alpha = if (y <= (shiftPosition + 10)) 0f
                    else when {
                        // Alpha peaks where y equals shiftPosition plus titleRange: with
                        // shiftPosition 400 and titleRange 150, y=475 gives 1-75/150=0.5, y=550
                        // gives 1, y=625 gives 0.5 again.
                        yPosition > topHeight + 10 -> 1 - Math.abs(y - shiftPosition - titleRange).toFloat() / titleRange
                        else -> 1f
                    }
                    PriceFormatter.log(viewTitlePlaceholder.alpha.toString())
                }
            }
        })
        // Posting defers the work until after layout, so measuredHeight values are real.
        scrollView!!.post(object : Runnable {
            override fun run() {
                // Clamped to 0 when the banner is shorter than the status bar.
                shiftPosition = layoutBanner.measuredHeight - statusBarHeight
                if (shiftPosition < 0)
                    shiftPosition = 0
                titleRange = statusBarHeight + viewTitlePlaceholder.measuredHeight
                topHeight = statusBarHeight
                // If the container is not measured yet, sizing waits for its layout; that listener
                // stays attached and resizes on every later layout.
                if (layoutContainer.measuredHeight <= 0) {
                    layoutContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Example: view 1920, container 600 and status bar 60 give a pager
                            // height of 1920-600-60+1=1261.
                            viewPager.layoutParams.height =
                                view.measuredHeight - layoutContainer.measuredHeight - statusBarHeight + 1
                            PriceFormatter.log("HomeFragment-layoutContainer view:${view.measuredHeight}  layoutContainer:${layoutContainer.measuredHeight}  ${viewPager.layoutParams.height}")
                        }
                    })
                } else
                    viewPager.layoutParams.height =
                        view.measuredHeight - layoutContainer.measuredHeight - statusBarHeight + 1
                PriceFormatter.log("HomeFragment view:${view.measuredHeight}  layoutContainer:${layoutContainer.measuredHeight}  ${viewPager.layoutParams.height}")
            }
        })
    }

    fun getScrollView(): JudgeNestedScrollView? {
        return scrollView
    }

    /**
     * Passes visibility to the view model; onPause and onResume below send false and true as well.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewModel.setUserVisibleHint(isVisibleToUser)
        PriceFormatter.log("isVisibleToUser $isVisibleToUser")
    }

    override fun onPause() {
        super.onPause()
        viewModel.setUserVisibleHint(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setUserVisibleHint(true)
        PriceFormatter.log("onResume ")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        PriceFormatter.log("onHiddenChanged $hidden ${scrollView?.scrollY}")
    }
}

/*
 * Market screen on BaseLoadDataFragment that passes the fragment manager to the binding and turns
 * off status bar handling and view caching. Like the home screen, it forwards visibility to its
 * view model from setUserVisibleHint, onPause and onResume.
 */
package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataFragment
import com.renladex.dobi.model.viewModel.MarketViewModel

class MarketFragment : BaseLoadDataFragment<ViewDataBinding, MarketViewModel>(R.layout.fragment_market2) {

    override fun bindViewModel(binding: ViewDataBinding, viewModel: MarketViewModel) {
        super.bindViewModel(binding, viewModel)
        // 23: binding variable id that receives the fragment manager
        binding.setVariable(23, fragmentManager)
    }

    /**
     * Returns false, opting out of BaseLoadDataFragment's view caching for this screen.
     */
    override fun shouldCacheView(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    fun isPreloadEnabled(): Boolean {
        return false
    }

    /**
     * The view model gets the hint on every change, plus false on pause and true on resume, so its
     * last value follows whichever came most recently.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewModel.setUserVisibleHint(isVisibleToUser)
    }

    override fun onPause() {
        super.onPause()
        viewModel.setUserVisibleHint(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setUserVisibleHint(true)
    }
}

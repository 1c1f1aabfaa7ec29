/*
 * Trade pair search screen on TradePairViewModel; its cancel view closes the screen by popping the
 * back stack.
 */
package com.renladex.dobi.ui.fragments

import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.databinding.FragmentTradePairSearchBinding
import com.renladex.dobi.model.viewModel.TradePairViewModel

/**
 * 交易对搜索界面
 */
class TradePairSearchFragment : BaseFragment<FragmentTradePairSearchBinding, TradePairViewModel>(R.layout.fragment_trade_pair_search) {

    override fun bindViewModel(binding: FragmentTradePairSearchBinding, viewModel: TradePairViewModel) {
        super.bindViewModel(binding, viewModel)

        binding.cancelView.setOnClickListener{
            // Pops synchronously inside the click. Nothing happens when the fragment is detached
            // and fragmentManager is null.
            fragmentManager?.popBackStackImmediate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

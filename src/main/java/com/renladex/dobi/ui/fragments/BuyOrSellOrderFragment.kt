/*
 * Shows a layout for one trade side without owning a view model. Instead it borrows the
 * BuyOrSellViewModel of the BuyOrSellFragment sibling whose INTENT_TYPE equals this fragment's
 * INTENT_TYPE_TRADE. That sibling is found among the child fragments of ExchangeFragment. Because
 * of this lookup, createViewModel works only once ExchangeFragment is added under its simple class
 * name tag and the matching sibling already exists; otherwise a !! or first throws.
 */
package com.renladex.dobi.ui.fragments

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.databinding.ViewDataBinding
import android.os.Bundle
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.model.viewModel.BuyOrSellViewModel
import java.lang.reflect.ParameterizedType

class BuyOrSellOrderFragment : BaseFragment<ViewDataBinding, BuyOrSellViewModel>(R.layout.fragment_buy_or_sell_order) {

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun bindViewModel(binding: ViewDataBinding, viewModel: BuyOrSellViewModel) {
        super.bindViewModel(binding, viewModel)
        // Binds the boxed INTENT_TYPE value under variable id 38; this needs arguments from
        // newInstance.
        binding.setVariable(38, arguments!!.get("INTENT_TYPE"))
    }

    override fun createViewModel(): BuyOrSellViewModel {
        return applyStatusBar()
    }

    companion object Factory {
        /**
         * tradeType is stored as INTENT_TYPE_TRADE and picks the sibling, while type is stored as
         * INTENT_TYPE for the layout. The parameter order is the reverse of the keys.
         */
        fun newInstance(tradeType: Int, type: Int): BuyOrSellOrderFragment {
            val fragment = BuyOrSellOrderFragment()
            fragment.arguments = Bundle().apply {
                putInt("INTENT_TYPE", type)
                putInt("INTENT_TYPE_TRADE", tradeType)
            }
            return fragment
        }
    }

    // Shares the view model of the sibling BuyOrSellFragment whose INTENT_TYPE equals this fragment's INTENT_TYPE_TRADE
    protected fun applyStatusBar(): BuyOrSellViewModel {
        // Takes the second type argument of the direct superclass, which is BuyOrSellViewModel
        // here. The cast to ParameterizedType holds only while this class extends BaseFragment
        // directly with type arguments.
        val parameterType = (this::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        val clazz = parameterType as Class<BuyOrSellViewModel>

        return activity!!.supportFragmentManager
                .findFragmentByTag(ExchangeFragment::class.java.simpleName)!!
                .childFragmentManager.fragments.first { f ->
                    if (f::class.java.name == BuyOrSellFragment::class.java.name) {
                        // Kotlin == calls equals on the boxed values, so two Integers of 1 match.
                        // first throws NoSuchElementException when no sibling matches.
                        f.arguments!!.get("INTENT_TYPE") == arguments!!.get("INTENT_TYPE_TRADE")
                    } else false
                }.let { f -> ViewModelProviders.of(f).get(clazz) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

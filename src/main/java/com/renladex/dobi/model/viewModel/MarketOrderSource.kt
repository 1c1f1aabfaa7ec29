/*
 * Returns a new list of thirteen placeholder market order view models, each wrapping an ItemBean
 * built from two "0" strings.
 */
package com.renladex.dobi.model.viewModel

import com.renladex.data.bean.MarketOrderBean

object MarketOrderSource : () -> List<MarketOrderItemViewModel> {
    override fun invoke(): List<MarketOrderItemViewModel> {
        val temp = mutableListOf<MarketOrderItemViewModel>()
        // Indices 0 to 5 get type 1, index 6 gets type 2 and 7 to 12 get type 0, giving six, one
        // and six rows.
        for (i in 0..12) {
            temp.addAll(
                    listOf(
                            MarketOrderItemViewModel(
                                    MarketOrderBean.ItemBean("0", "0"),
                                    when (i) {
                                        in (0..5) -> 1
                                        6 -> 2
                                        else -> 0
                                    })
                    ))
        }
        return temp
    }
}

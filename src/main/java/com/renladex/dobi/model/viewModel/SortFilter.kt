/*
 * Returns the shared PriceComparator object, so each call yields the same descending-price
 * comparator instance.
 */
package com.renladex.dobi.model.viewModel

import com.renladex.data.bean.MarketOrderBean
import java.util.Comparator

object SortFilter : () -> Comparator<MarketOrderBean.ItemBean> {
    override fun invoke(): Comparator<MarketOrderBean.ItemBean> {
        return PriceComparator
    }
}

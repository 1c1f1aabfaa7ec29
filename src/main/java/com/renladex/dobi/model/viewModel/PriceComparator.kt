/*
 * Compares items by price parsed as BigDecimal.
 */
package com.renladex.dobi.model.viewModel

import com.renladex.data.bean.MarketOrderBean
import java.math.BigDecimal

object PriceComparator : Comparator<MarketOrderBean.ItemBean> {

    // Orders by price, highest first; unparsable prices count as zero
    private fun compareByPrice(a: MarketOrderBean.ItemBean, b: MarketOrderBean.ItemBean) = run {
        // The operands are swapped: for "10" against "2" this compares 2 to 10 and gives -1, so
        // "10" sorts first, while "1.0" and "1" compare equal.
        val priceA = b.price.toBigDecimalOrNull() ?: BigDecimal.valueOf(0)
        val priceB = a.price.toBigDecimalOrNull() ?: BigDecimal.valueOf(0)
        priceA.compareTo(priceB)
    }

    override fun compare(o1: MarketOrderBean.ItemBean, o2: MarketOrderBean.ItemBean): Int =
            compareByPrice(o1, o2)

}

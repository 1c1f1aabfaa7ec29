/*
 * Builds a command that fills the count with a percentage of the available quantity. The integer
 * argument serves as both the selected tab index and the percent, so 25 means 0.25. Re-selecting
 * the current tab does nothing. When the price is zero or unparseable, it is first seeded from the
 * selected quote, truncated to pricePrecision.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.extend.createCommand
import com.zenrofen.base.utils.extend.formatNumber
import java.math.BigDecimal
import java.math.RoundingMode

class PercentCommandFactory(private val model: BuyOrSellViewModel): () -> ObservableCommand<Int> {
    override fun invoke(): ObservableCommand<Int> {
        val action: (command: ObservableCommand<Int>, data: Int) -> Unit = action@{ _: ObservableCommand<Int>, i: Int ->
            if (model.tabIndex == i) {
                return@action
            }
            model.tabIndex = i
            val percent = model.tabIndex / 100f
            //获取当前的价格
            val price = model.price.replace(",", "").toBigDecimalOrNull() ?: BigDecimal.valueOf(0)
            if (price.toDouble() <= 0 && model.selectedQuote != null) {
                model.selectedQuote?.price?.toBigDecimalOrNull()?.let {
                    val newPrice = it.setScale(model.pricePrecision, RoundingMode.DOWN)
                    model.price = formatNumber(newPrice.toPlainString())
                }
            }
            //数量
            var count = model.balanceAvailable
            //交易类型为3时使用最大数量
            if (model.tradeType == 3) {
                count = model.maxAmount
            }
            // Percent goes through its string form to avoid float noise; for example, a balance of
            // "1,234.5678" at 50 with countPrecision 2 gives 617.2839, truncated to 617.28.
            // Unparseable text yields "0".
            count = count.replace(",", "").toBigDecimalOrNull()?.multiply(BigDecimal((percent).toString()))?.setScale(model.countPrecision, RoundingMode.DOWN)?.toPlainString()?.let { formatNumber(it) } ?: "0"
            model.count = count
        }
        return createCommand(execute = action)
    }

}

/*
 * Builds a command that lowers the price by model.scaleStep(pricePrecision). The current price is
 * truncated to pricePrecision first, and a zero or unparseable price is left unchanged.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.extend.createCommand
import com.zenrofen.base.utils.extend.formatNumber
import java.math.BigDecimal
import java.math.RoundingMode

class ReducePriceCommandFactory(private val model: BuyOrSellViewModel): () -> ObservableCommand<Any?> {
    override fun invoke(): ObservableCommand<Any?> {
        val action: (command: ObservableCommand<Any?>, data: Any?) -> Unit = { _: ObservableCommand<Any?>,_: Any? ->
            val price = model.price.replace(",", "").toBigDecimalOrNull()?.setScale(model.pricePrecision, RoundingMode.DOWN) ?: BigDecimal.valueOf(0)
            if (price.toDouble() > 0) {
                // The difference is truncated to pricePrecision again before formatting, so the
                // field keeps the same number of decimals.
                model.price = formatNumber(price.subtract(model.scaleStep(model.pricePrecision)).setScale(model.pricePrecision, RoundingMode.DOWN).toPlainString())
            }
        }
        return createCommand(execute = action)
    }

}

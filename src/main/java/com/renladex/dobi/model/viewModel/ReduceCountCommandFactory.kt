/*
 * Builds a command that lowers the count by model.scaleStep(countPrecision). The current count is
 * truncated to countPrecision first, and a zero or unparseable count is left unchanged.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.extend.createCommand
import com.zenrofen.base.utils.extend.formatNumber
import java.math.BigDecimal
import java.math.RoundingMode

class ReduceCountCommandFactory(private val model: BuyOrSellViewModel): () -> ObservableCommand<Any?> {
    override fun invoke(): ObservableCommand<Any?> {
        val action: (command: ObservableCommand<Any?>, data: Any?) -> Unit = { _: ObservableCommand<Any?>, _: Any? ->
            val count = model.count.replace(",", "").toBigDecimalOrNull()?.setScale(model.countPrecision, RoundingMode.DOWN) ?: BigDecimal.valueOf(0)
            if (count.toDouble() > 0) {
                // The difference is truncated to countPrecision again before formatting, so the
                // field keeps the same number of decimals.
                model.count = formatNumber(count.subtract(model.scaleStep(model.countPrecision)).setScale(model.countPrecision, RoundingMode.DOWN).toPlainString())
            }
        }
        return createCommand(execute = action)
    }

}

/*
 * Each time it is invoked, builds an observable command whose execute action is a
 * MarketItemCommandAction wrapping this factory.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.extend.createCommand

class MarketItemCommandFactory(val model: BuyOrSellViewModel): () -> ObservableCommand<MarketOrderItemViewModel> {
    override fun invoke(): ObservableCommand<MarketOrderItemViewModel> {
        return createCommand(execute = MarketItemCommandAction(this))
    }

}

/*
 * Response handler that, once market orders load, only calls the refresh listener's onExecute; the
 * callback and bean are ignored.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ParameterCommand
import com.renladex.data.bean.MarketOrderBean
import com.renladex.data.utils.CommonResponseCallback

class MarketOrdersLoadedHandler(val refreshCallback: ParameterCommand.ActionListener?) :
        (CommonResponseCallback<MarketOrderBean>, MarketOrderBean?) -> Unit {
    override fun invoke(p1: CommonResponseCallback<MarketOrderBean>, p2: MarketOrderBean?) {
        // A null listener makes this a no-op.
        refreshCallback?.onExecute()
    }
}

/*
 * Response handler for order list loads that tells the listener whether a refresh or a further
 * page finished; the bean itself is unused.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ParameterCommand
import com.renladex.data.bean.OrderListBean
import com.renladex.data.utils.CommonResponseCallback

class OrderListLoadedHandler(val commandParameter: ParameterCommand.ActionListener?,
                             private val isRefresh: Boolean) :
        (CommonResponseCallback<OrderListBean>, OrderListBean?) -> Unit {
    override fun invoke(p1: CommonResponseCallback<OrderListBean>, p2: OrderListBean?) {
        if (null == commandParameter) {
            return
        }
        // True calls onExecute and false calls onFinish; a null listener skips both.
        if (isRefresh) {
            commandParameter.onExecute()
        } else {
            commandParameter.onFinish()
        }
    }

}

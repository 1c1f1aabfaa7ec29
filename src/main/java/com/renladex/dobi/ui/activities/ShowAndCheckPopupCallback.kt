/*
 * Response handler that passes the data of a USDT activity response to the wrapped dialog. A null
 * response sets the dialog's bean to null.
 */
package com.renladex.dobi.ui.activities

import com.renladex.data.bean.USDTActivityResponseBean
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.ui.dialog.USDTActivityDialog

internal class ShowAndCheckPopupCallback(private val dialog: USDTActivityDialog) : (CommonResponseCallback<USDTActivityResponseBean>, USDTActivityResponseBean?) -> Unit {
    override fun invoke(callback: CommonResponseCallback<USDTActivityResponseBean>, bean: USDTActivityResponseBean?) {
        dialog.bean = bean?.data
    }
}

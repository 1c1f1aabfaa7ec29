/*
 * Hook run before a verify-code request that shows the loading popup; the callback argument is not
 * used.
 */
package com.renladex.dobi.model.viewModel

import com.renladex.data.bean.VerifyCodeBean
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.ui.controls.popup.showLoadingPopup

object ShowLoadingOnVerifyRequest : (CommonResponseCallback<VerifyCodeBean>) -> Unit {
	override fun invoke(callback: CommonResponseCallback<VerifyCodeBean>) {
		"".showLoadingPopup()
	}
}

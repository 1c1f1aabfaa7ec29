/*
 * Response hook for a verify-code request that hides the loading popup through the callback and
 * ignores the returned bean.
 */
package com.renladex.dobi.model.viewModel

import com.renladex.data.bean.VerifyCodeBean
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.ui.controls.popup.hideLoadingPopup

object HideLoadingOnVerifyResponse : (CommonResponseCallback<VerifyCodeBean>, VerifyCodeBean?) -> Unit {
	override fun invoke(callback: CommonResponseCallback<VerifyCodeBean>, bean: VerifyCodeBean?) {
		callback.hideLoadingPopup()
	}
}

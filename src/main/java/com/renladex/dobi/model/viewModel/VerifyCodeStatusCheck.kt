/*
 * Reports success only when the response JSON status is present and equals 1; a null or any other
 * value gives false.
 */
package com.renladex.dobi.model.viewModel

import com.renladex.data.bean.VerifyCodeBean
import com.renladex.data.utils.CommonResponseCallback

object VerifyCodeStatusCheck : (CommonResponseCallback<in VerifyCodeBean>) -> Boolean {
	override fun invoke(callback: CommonResponseCallback<in VerifyCodeBean>): Boolean {
		val status = callback.getPropertyInJson<Int>("status") as Int?
		return status != null && status == 1
	}
}

/*
 * Maps an interval tick n to 60 - (n + 1) seconds left and logs it: tick 0 gives 59, tick 59 gives
 * 0.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.utils.extend.log
import rx.functions.Func1

object CountdownSecondsMapper : Func1<Long, Long> {
	override fun call(aLong: Long?): Long {
		return remainingSeconds(aLong)
	}

	private fun remainingSeconds(aLong: Long?): Long {
		"call, aLong:${aLong!! + 1}".log()
		return 60 - (aLong + 1)
	}
}

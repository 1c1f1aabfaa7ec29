/*
 * On each trade-pair navigation event, makes sure MainActivity's fragment slot 1 holds an exchange
 * fragment, creating and storing one when the slot is empty. It then gives that fragment a fresh
 * INTENT_TYPE argument and checks the exchange button in the bottom bar.
 */
package com.renladex.dobi.ui.activities

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.os.Bundle
import com.renladex.data.messageEvent.TradePairNavigationEvent
import com.renladex.dobi.R
import com.renladex.dobi.ui.controls.RadioGroupEx
import com.renladex.dobi.ui.fragments.ExchangeFragment

class TradePairNavigationObserver(private val flag: Boolean, private val owner: LifecycleOwner,private val activity: MainActivity) : Observer<TradePairNavigationEvent> {
    override fun onChanged(event: TradePairNavigationEvent?) {
        event?.run {
            // The new fragment is stored back into slot 1, so later events reuse it.
            val fragment = activity.fragments[1] ?: ExchangeFragment().apply {
                this@TradePairNavigationObserver.activity.fragments[1] = this
            }
            fragment.apply {
                // Each event replaces the whole arguments bundle, so earlier arguments are not
                // kept.
                arguments = Bundle().apply {
                    // buyOrSellType 3 gives INTENT_TYPE 0; every other value gives 1.
                    putInt("INTENT_TYPE", if (buyOrSellType == 3) {
                        0
                    } else {
                        1
                    })
                }
            }
            activity.findViewById<RadioGroupEx>(R.id.bottomContainer).check(R.id.rbtExchange)
        }
    }

}

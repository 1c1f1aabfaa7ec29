/*
 * Pops the register fragment's back stack when a set-password event of type 0 arrives; null values
 * and other types do nothing.
 */
package com.renladex.dobi.ui.fragments

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import com.renladex.data.messageEvent.SetPwdSuccessEvent

class PopOnEventObserver<T>(private val avoidRepeat: Boolean,private val owner: LifecycleOwner,private val fragment: RegisterFragment) : Observer<T> {

    override fun onChanged(entity: T?) {
        if (entity!=null){
                // T must be SetPwdSuccessEvent, as the value is cast to it.
                if ((entity as SetPwdSuccessEvent).type==0) {
                    fragment.fragmentManager?.popBackStack()
                }
        }
    }
}

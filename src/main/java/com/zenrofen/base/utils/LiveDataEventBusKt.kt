/*
 * Sends an event to the LiveData registered under a name. The value is set immediately on the main
 * thread and posted from any other thread.
 */
package com.zenrofen.base.utils

import android.arch.lifecycle.MutableLiveData
import android.os.Looper

/**
 * The default key is the event's runtime class name. For example, posting a String uses
 * "java.lang.String".
 */
fun LiveDataEventBus.postEvent(event: Any, messageEventName: String = event::class.java.name) {
    val isInMainLooper = Looper.getMainLooper().thread == Thread.currentThread()
    getLiveData(messageEventName).run {
        // Results that are not MutableLiveData are silently skipped. postValue delivers only the
        // latest of several posts made before the main thread runs.
        when (this) {
            is MutableLiveData<*> -> {
                // setValue is only allowed on the main thread; other threads must post
                if (isInMainLooper) {
                    (this as MutableLiveData<Any>).setValue(event)
                } else {
                    (this as MutableLiveData<Any>).postValue(event)
                }
            }
        }
    }
}

package com.renladex.dobi.utils

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer

//LiveData的非空观察者扩展
inline fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, crossinline observerBlock: (T) -> Unit) =
        observe(owner, Observer { value -> // crossinline：该lambda在Observer中调用，禁止非局部return
            value?.let { observerBlock.invoke(it) }
        })

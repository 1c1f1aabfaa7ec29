/*
 * Adds a nullable Context to ObservableCommand; setContext and bindContext both store it, and
 * getContext returns null until one is stored.
 */
package com.zenrofen.base.binding.command

import android.content.Context

abstract class ContextCommand<T>: ObservableCommand<T>() {

    private var mContext: Context? = null

    fun setContext(context: Context?) {
        this.mContext = context
    }

    fun bindContext(context: Context) {
        setContext(context)
    }

    fun getContext(): Context? {
        return mContext
    }

}

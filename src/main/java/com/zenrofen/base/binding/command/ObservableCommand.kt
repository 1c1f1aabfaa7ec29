/*
 * Bridges the untyped Executable calls to a typed value: canExecute and execute cast the parameter
 * to T and pass it to canExecuteValue and executeValue. After executeValue returns, the optional
 * callback receives the same value. By default, execution is allowed only when the command is
 * enabled and not executing.
 */
package com.zenrofen.base.binding.command

import android.databinding.BaseObservable
import com.zenrofen.base.PropertyIds

abstract class ObservableCommand<T> : BaseObservable(), Executable {
    private var setCallback: ValueCallback<T>? = null
    private var executing: Boolean = false
    /**
     * This class has no setter for this field, so isEnabled stays true unless a subclass overrides
     * it.
     */
    private var enabled: Boolean = true

    fun setCallback(callback: ValueCallback<T>?) {
        this.setCallback = callback
    }

    open fun isExecuting(): Boolean {
        return executing
    }

    open fun setExecuting(value: Boolean) {
        this.executing = value
        notifyPropertyChanged(PropertyIds.EXECUTING)
    }

    open fun isEnabled(): Boolean {
        return enabled
    }

    open fun canExecuteValue(value: T): Boolean {
        return isEnabled() && !isExecuting()
    }

    abstract fun executeValue(value: T)

    final override fun canExecute(value: Any?): Boolean {
        return canExecuteValue(value as T)
    }

    /**
     * canExecute is not checked here, so any gating is left to the caller.
     */
    final override fun execute(value: Any?) {
        executeValue(value as T)
        setCallback?.accept(value as T)
    }

}

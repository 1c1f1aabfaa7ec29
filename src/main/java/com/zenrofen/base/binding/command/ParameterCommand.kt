/*
 * Treats a non-null parameter as an ActionListener. canExecuteValue accepts null outright and
 * otherwise passes the cast value to canExecuteWith, which allows everything by default.
 */
package com.zenrofen.base.binding.command

import com.zenrofen.base.PropertyIds

abstract class ParameterCommand : ObservableCommand<Any?>() {
    private var enabled2: Boolean = false

    open fun canExecuteWith(commandParameter: ActionListener): Boolean {
        return true
    }

    override fun canExecuteValue(value: Any?): Boolean {
        // This replaces the inherited check, so the enabled and executing state are not consulted.
        // A non-null value of another type throws ClassCastException.
        return value == null || canExecuteWith(value as ActionListener)
    }

    fun setEnabled(value: Boolean) {
        // The binding is notified only on a real change, and only enabled2 is written, not the
        // inherited enabled flag.
        if (enabled2 != value) {
            enabled2 = value
            notifyPropertyChanged(PropertyIds.ENABLED)
        }
    }

    interface ActionListener {

        fun onExecute()

        fun onEnabledChanged(enable: Boolean)

        fun onFinish()
    }
}

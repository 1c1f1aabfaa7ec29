package com.zenrofen.base.binding.command

import android.databinding.Observable

interface Executable : Observable {
    /**
     * Returns true if this command can be executed.
     * param parameter The parameter required by the command. This may be ignored by some implementations.
     */
    fun canExecute(parameter: Any?): Boolean

    /**
     * Callers are expected to check canExecute with the same parameter first.
     */
    fun execute(parameter: Any?)
}

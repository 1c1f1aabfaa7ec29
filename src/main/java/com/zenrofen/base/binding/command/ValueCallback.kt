/*
 * Single-method callback that ObservableCommand.execute invokes with each executed value.
 */
package com.zenrofen.base.binding.command

interface ValueCallback<T> {
    fun accept(value: T)
}

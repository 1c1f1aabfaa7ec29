/*
 * Wraps lambdas as binding commands: three private subclasses, one each of ObservableCommand,
 * ContextCommand and ParameterCommand, keep a canExecute and an execute lambda and call them with
 * the command itself as receiver, so the lambdas can use the command's own members. The public
 * functions are only builders, and several names build the same class from the same arguments. A
 * null canExecute leaves the check to the superclass.
 */
package com.zenrofen.base.utils.extend

import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.binding.command.LoadDataCommand
import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.binding.command.ParameterCommand

/**
 * Builders of the binding commands: each command runs its execute lambda with itself as receiver;
 * a canExecute lambda, when given, replaces the default check (enabled and not executing).
 */
private class LambdaObservableCommand<T>(
        private val canExecute: (ObservableCommand<T>.(T) -> Boolean)?,
        private val execute: ObservableCommand<T>.(T) -> Unit) : ObservableCommand<T>() {

    override fun canExecuteValue(value: T): Boolean {
        // The elvis reaches super only when canExecute is null, since the lambda returns a
        // non-null Boolean.
        return canExecute?.invoke(this, value) ?: super.canExecuteValue(value)
    }

    override fun executeValue(value: T) {
        // With this command as receiver, the lambda can read or change the command's own state
        // while it runs.
        execute(this, value)
    }
}

private class LambdaContextCommand<T>(
        private val canExecute: (ContextCommand<T>.(T) -> Boolean)?,
        private val execute: ContextCommand<T>.(T) -> Unit) : ContextCommand<T>() {

    /**
     * Same rule as the observable variant: a given lambda decides alone, and a null one defers to
     * ContextCommand's own check.
     */
    override fun canExecuteValue(value: T): Boolean {
        return canExecute?.invoke(this, value) ?: super.canExecuteValue(value)
    }

    override fun executeValue(value: T) {
        // The receiver is the ContextCommand, so the lambda can reach the context it was given
        // beforehand, as BindingRecyclerViewAdapter's run does through setContext on a click.
        execute(this, value)
    }
}

/**
 * canExecute receives a non-null ActionListener because it overrides canExecuteWith, while execute
 * may be given null.
 */
private class LambdaParameterCommand(
        private val canExecute: (ParameterCommand.(ParameterCommand.ActionListener) -> Boolean)?,
        private val execute: ParameterCommand.(ParameterCommand.ActionListener?) -> Unit) : ParameterCommand() {

    override fun canExecuteWith(commandParameter: ParameterCommand.ActionListener): Boolean {
        return canExecute?.invoke(this, commandParameter) ?: super.canExecuteWith(commandParameter)
    }

    override fun executeValue(value: Any?) {
        // The value is cast to ActionListener?, so null passes through and a value of any other
        // type throws ClassCastException.
        execute(this, value as ParameterCommand.ActionListener?)
    }
}

/**
 * createObservableCommand, createCommand, observableCommand and command all build the same
 * LambdaObservableCommand and differ only in name.
 */
fun <T> createObservableCommand(canExecute: (ObservableCommand<T>.(T) -> Boolean)? = null,
                                execute: ObservableCommand<T>.(T) -> Unit): ObservableCommand<T> {
    return LambdaObservableCommand(canExecute, execute)
}

fun <T> createCommand(canExecute: (ObservableCommand<T>.(T) -> Boolean)? = null,
                      execute: ObservableCommand<T>.(T) -> Unit): ObservableCommand<T> {
    return LambdaObservableCommand(canExecute, execute)
}

fun <T> observableCommand(canExecute: (ObservableCommand<T>.(T) -> Boolean)? = null,
                          execute: ObservableCommand<T>.(T) -> Unit): ObservableCommand<T> {
    return LambdaObservableCommand(canExecute, execute)
}

fun <T> command(canExecute: (ObservableCommand<T>.(T) -> Boolean)? = null,
                execute: ObservableCommand<T>.(T) -> Unit): ObservableCommand<T> {
    return LambdaObservableCommand(canExecute, execute)
}

/**
 * createContextCommand, contextCommand and commandWithContext are likewise three names for one
 * builder.
 */
fun <T> createContextCommand(canExecute: (ContextCommand<T>.(T) -> Boolean)? = null,
                             execute: ContextCommand<T>.(T) -> Unit): ContextCommand<T> {
    return LambdaContextCommand(canExecute, execute)
}

fun <T> contextCommand(canExecute: (ContextCommand<T>.(T) -> Boolean)? = null,
                       execute: ContextCommand<T>.(T) -> Unit): ContextCommand<T> {
    return LambdaContextCommand(canExecute, execute)
}

fun <T> commandWithContext(canExecute: (ContextCommand<T>.(T) -> Boolean)? = null,
                           execute: ContextCommand<T>.(T) -> Unit): ContextCommand<T> {
    return LambdaContextCommand(canExecute, execute)
}

/**
 * Both parameter builders return a LambdaParameterCommand typed as ParameterCommand.
 */
fun createParameterCommand(canExecute: (ParameterCommand.(ParameterCommand.ActionListener) -> Boolean)? = null,
                           execute: ParameterCommand.(ParameterCommand.ActionListener?) -> Unit): ParameterCommand {
    return LambdaParameterCommand(canExecute, execute)
}

fun parameterCommand(canExecute: (ParameterCommand.(ParameterCommand.ActionListener) -> Boolean)? = null,
                     execute: ParameterCommand.(ParameterCommand.ActionListener?) -> Unit): ParameterCommand {
    return LambdaParameterCommand(canExecute, execute)
}

/**
 * LoadDataCommand takes only an execute lambda, so no canExecute can be given here.
 */
fun createLoadDataCommand(execute: LoadDataCommand.(ParameterCommand.ActionListener?) -> Unit): LoadDataCommand {
    return LoadDataCommand(execute)
}

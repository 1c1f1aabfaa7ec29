package com.zenrofen.base.binding.command

/**
 * The load-data command of a refreshable list: isRefresh is true while a pull-to-refresh runs
 * (the refresh layout marks the command executing) and false for loading the next page.
 */
class LoadDataCommand(
        private val execute: LoadDataCommand.(ParameterCommand.ActionListener?) -> Unit) : ParameterCommand() {

    /**
     * This is true only while the command is executing, so read it inside execute and not after it
     * returns.
     */
    val isRefresh: Boolean
        get() = isExecuting()

    /**
     * A null parameter reaches execute as null. Any value that is not an ActionListener throws
     * ClassCastException here.
     */
    override fun executeValue(value: Any?) {
        execute(this, value as ParameterCommand.ActionListener?)
    }
}

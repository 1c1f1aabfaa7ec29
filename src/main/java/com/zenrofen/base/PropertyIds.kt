package com.zenrofen.base

/**
 * Property ids that the base library's observable commands notify; they lie outside the app's BR
 * range, so a binding that only listens for the whole object (id 0) ignores them.
 */
object PropertyIds {
    /**
     * Must stay distinct from every generated BR id, or listeners for that id would also fire.
     */
    const val ENABLED = 1001
    const val EXECUTING = 1002
}

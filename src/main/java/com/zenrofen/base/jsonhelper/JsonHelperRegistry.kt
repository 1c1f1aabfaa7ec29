/*
 * Holds one global JSON backend. get returns null until set, and each set replaces the previous
 * backend.
 */
package com.zenrofen.base.jsonhelper

object JsonHelperRegistry {
    private var jsonHelperImpl: JsonHelperImpl? = null

    fun getJsonHelperImpl(): JsonHelperImpl? = jsonHelperImpl

    fun setJsonHelperImpl(jsonHelperImpl: JsonHelperImpl) {
        this.jsonHelperImpl = jsonHelperImpl
    }
}

/*
 * The contract every JSON backend implements. Nullable results let backends report no value.
 */
package com.zenrofen.base.jsonhelper

interface JsonHelperImpl {
    fun toJson(obj: Any): String?
    fun <T> fromJsonList(json: String, clazz: Class<T>): List<T>?
    fun <T> fromJson(json: String, clazz: Class<T>): T?
}

/*
 * A global facade that forwards every call to whatever implementation JsonHelperRegistry currently
 * holds. The plain methods let failures propagate. The Safe variants catch any Exception, log it
 * and return null instead.
 */
package com.zenrofen.base.jsonhelper

import com.zenrofen.base.utils.extend.logError

object JsonHelper : JsonHelperImpl{
    override fun toJson(obj: Any): String? {
        // The !! throws a NullPointerException when no implementation has been registered yet.
        return JsonHelperRegistry.getJsonHelperImpl()!!.toJson(obj)
    }

    override fun <T> fromJsonList(json: String, clazz: Class<T>): List<T>? {
        return JsonHelperRegistry.getJsonHelperImpl()!!.fromJsonList(json, clazz)
    }

    override fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return JsonHelperRegistry.getJsonHelperImpl()!!.fromJson(json, clazz)
    }

    /**
     * A null result here means either a registry miss or a serialization error. Both are
     * Exceptions and are caught the same way.
     */
    fun toJsonSafe(obj: Any): String? {
        return try {
            toJson(obj)
        } catch (e: Exception) {
            e.logError("JsonHelper $e")
            null
        }
    }

    fun <T> fromJsonListSafe(json: String, clazz: Class<T>): List<T>? {
        return try {
            fromJsonList(json, clazz)
        } catch (e: Exception) {
            e.logError("JsonHelper $e")
            null
        }
    }

    /**
     * A null here can also be a legitimate null result from the backend, so callers cannot tell
     * failure from empty input.
     */
    fun <T> fromJsonSafe(json: String, clazz: Class<T>): T? {
        return try {
            fromJson(json, clazz)
        } catch (e: Exception) {
            e.logError("JsonHelper $e")
            null
        }
    }

}

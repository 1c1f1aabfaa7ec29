package com.renladex.data.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenrofen.base.http.ResponseCallback
import com.zenrofen.base.http.ResponseModel

/**
 * The ResponseCallback of DataRepo calls. The blocks run with this callback as receiver, so they
 * can read the raw reply (jsonStr, getPropertyInJson, isSuccess, isEmpty, errMsg):
 * checkSuccess decides isSuccess (default: "status" is 1), onStart runs before the request,
 * onError on a failed request, onSuccess with the parsed bean of a reply, onFinished after either
 * (with the bean, or null after an error).
 */
class CommonResponseCallback<T>(
        override val responseModelType: Class<Any>?,
        checkSuccess: (CommonResponseCallback<T>.() -> Boolean)? = null,
        onStart: (CommonResponseCallback<T>.() -> Unit)? = null,
        onError: (CommonResponseCallback<T>.(Exception) -> Unit)? = null,
        onFinished: (CommonResponseCallback<T>.(T?) -> Unit)? = null,
        onSuccess: (CommonResponseCallback<T>.(T?) -> Unit)? = null
) : ResponseCallback {

    private val successCheck = checkSuccess
    private val startBlock = onStart
    private val errorBlock = onError
    private val finishedBlock = onFinished
    private val successBlock = onSuccess

    /** The raw reply of the last request; null before it or after an error. */
    var jsonStr: String? = null
        private set

    /** The bean parsed from the last reply. */
    var bean: T? = null
        private set

    private var jsonObject: JsonObject? = null

    override fun onPreExecute() {
        startBlock?.invoke(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(responseModel: ResponseModel?) {
        // The raw text is kept so the blocks can read fields that the bean does not map.
        jsonStr = responseModel?.responseString
        // A reply that does not parse, or is not a JSON object, leaves jsonObject null. Every JSON
        // lookup then returns null.
        jsonObject = try {
            jsonStr?.let { JsonParser().parse(it) }?.takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
        // Set before the success block runs, so that block and onFinish both see the new bean.
        bean = responseModel?.responseObject as T?
        successBlock?.invoke(this, bean)
    }

    override fun onError(e: Exception) {
        // Cleared so onFinish and the lookups do not see a previous reply after an error.
        jsonStr = null
        jsonObject = null
        bean = null
        errorBlock?.invoke(this, e)
    }

    override fun onFinish() {
        // Runs after either success or error. Bean is null after an error.
        finishedBlock?.invoke(this, bean)
    }

    /** True when checkSuccess says so, or without it, when the reply's "status" is 1. */
    fun isSuccess(): Boolean = successCheck?.invoke(this) ?: (getPropertyInJson<Int>("status") == 1)

    /** True when the reply has no bean, or its "data" is missing, null or empty. */
    fun isEmpty(): Boolean {
        // No bean counts as empty before the JSON is looked at.
        if (bean == null) return true
        val data = jsonObject?.get("data") ?: return true
        // A primitive "data" is empty only when its text is empty, so 0 or false are not empty.
        return when {
            data.isJsonNull -> true
            data.isJsonObject -> data.asJsonObject.size() == 0
            data.isJsonArray -> data.asJsonArray.size() == 0
            else -> data.asString.isEmpty()
        }
    }

    /**
     * The element at parents[0].parents[1]...name of the reply, or null when any step is missing.
     */
    fun findInJson(name: String, vararg parents: String): JsonElement? {
        var current: JsonObject = jsonObject ?: return null
        for (parent in parents) {
            val next = current.get(parent)
            // A parent that is missing or not an object ends the walk with null.
            if (next == null || !next.isJsonObject) return null
            current = next.asJsonObject
        }
        val element = current.get(name)
        // A JSON null is treated like a missing field.
        return if (element == null || element.isJsonNull) null else element
    }

    /** The value at parents...name of the reply read as R, e.g. getPropertyInJson<Int>("status"). */
    inline fun <reified R> getPropertyInJson(name: String, vararg parents: String): R? {
        val element = findInJson(name, *parents) ?: return null
        return try {
            // A value Gson cannot read as R gives null instead of throwing.
            gson.fromJson(element, R::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** The array at parents...name of the reply read as a list of clazz. */
    fun <E> getListObjectInJson(name: String, clazz: Class<E>, vararg parents: String): List<E>? {
        val element = findInJson(name, *parents) ?: return null
        // A value that is not an array gives null. One element that fails to parse makes the whole
        // list null.
        if (!element.isJsonArray) return null
        return try {
            element.asJsonArray.map { gson.fromJson(it, clazz) }
        } catch (e: Exception) {
            null
        }
    }

    companion object {

        /**
         * PublishedApi so the inline getPropertyInJson can reach it from callers' code.
         */
        @PublishedApi
        internal val gson = Gson()

        /** The reply's "msg", or null when it has none. */
        val CommonResponseCallback<*>.errMsg: String?
            get() = getPropertyInJson<String>("msg")

        /**
         * A callback whose replies are parsed as T.
         */
        inline fun <reified T : Any> responseCallback(
                noinline checkSuccess: (CommonResponseCallback<T>.() -> Boolean)? = null,
                noinline onStart: (CommonResponseCallback<T>.() -> Unit)? = null,
                noinline onError: (CommonResponseCallback<T>.(Exception) -> Unit)? = null,
                noinline onFinished: (CommonResponseCallback<T>.(T?) -> Unit)? = null,
                noinline onSuccess: (CommonResponseCallback<T>.(T?) -> Unit)? = null
        ): CommonResponseCallback<T> =
                @Suppress("UNCHECKED_CAST")
                CommonResponseCallback(T::class.java as Class<Any>, checkSuccess, onStart, onError, onFinished, onSuccess)
    }
}

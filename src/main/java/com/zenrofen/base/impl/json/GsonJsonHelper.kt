/*
 * Serializes and parses JSON through one shared Gson instance that is built on first use. Lists
 * are handled by parsing the text into a JSON array and converting each element separately.
 */
package com.zenrofen.base.impl.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.zenrofen.base.jsonhelper.JsonHelperImpl

class GsonJsonHelper: JsonHelperImpl {
    /**
     * Built on first use. Output is pretty-printed, null fields are written out, and characters
     * such as < and > are left unescaped.
     */
    private val mGsonLazy = lazy {
        GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create()
    }

    private val mGson: Gson by mGsonLazy

    override fun toJson(obj: Any): String {
        return mGson.toJson(obj)
    }

    override fun <T> fromJsonList(json: String, clazz: Class<T>): List<T> {
        // The top level must be a JSON array. Malformed text or a non-array root throws here.
        val array = JsonParser().parse(json).asJsonArray
        return array.map {
            mGson.fromJson(it, clazz)
        }
    }

    override fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return mGson.fromJson(json, clazz)
    }
}

/*
 * A content provider whose creation installs GsonJsonHelper as the global backend in
 * JsonHelperRegistry, so the JsonHelper facade has an implementation to forward to. The provider
 * holds no data. Insert, query and getType answer null through helper methods, and delete and
 * update report zero rows.
 */
package com.zenrofen.base.impl.json

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.zenrofen.base.jsonhelper.JsonHelperRegistry
import com.zenrofen.base.utils.extend.log

// Provider used only to install the Gson implementation when it is created; all data operations are no-ops.
class InitializationHelper : ContentProvider() {
    /**
     * Nothing? has null as its only value, so the result fits the Uri? return type of insert.
     */
    fun unsupportedInsert(uri: Uri?, values: ContentValues?): Nothing? {
        return null
    }

    override fun insert(uri: Uri?, values: ContentValues?): Uri? {
        return unsupportedInsert(uri, values)
    }

    /**
     * Android calls provider onCreate while the app process starts, before Application.onCreate.
     * Registration therefore happens before app code runs.
     */
    override fun onCreate(): Boolean {
        JsonHelperRegistry.setJsonHelperImpl(GsonJsonHelper())
        "com.zenrofen.base.impl.json inited".log()
        return false
    }

    fun unsupportedQuery(
        uri: Uri?,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Nothing? {
        return null
    }

    override fun query(
        uri: Uri?,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        return unsupportedQuery(uri, projection, selection, selectionArgs, sortOrder)
    }

    /**
     * No rows exist, so zero rows are reported as affected.
     */
    override fun delete(uri: Uri?, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    fun unsupportedType(uri: Uri?): Nothing? {
        return null
    }

    override fun update(uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun getType(uri: Uri?): String? {
        return unsupportedType(uri)
    }
}

/*
 * Opens the GreenDao database as soon as the system creates this provider, and serves no data
 * through the provider itself.
 */
package com.renladex.data

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

import com.renladex.data.db.GreenDaoHelper

class InitializationDataHelper : ContentProvider() {

    override fun onCreate(): Boolean {//The life cycle of ContentProvider is before Aplication
        // `context!!` throws if the provider has no context; the application context is used so
        // the database isn't tied to any single component.
        GreenDaoHelper.initDatabase(context!!.applicationContext as Application)
        return false
    }

    /**
     * All data methods are stubs: insert, query and getType return null, while update and delete
     * report zero rows.
     */
    override fun insert(uri: Uri?, values: ContentValues?): Nothing? {
        return null
    }

    override fun query(
        uri: Uri?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Nothing? {
        return null
    }

    override fun update(
        uri: Uri?,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun getType(uri: Uri?): Nothing? {
        return null
    }

    override fun delete(uri: Uri?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

}

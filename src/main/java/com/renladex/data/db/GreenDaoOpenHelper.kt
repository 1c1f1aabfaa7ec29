package com.renladex.data.db

import android.content.Context
import com.renladex.data.db.entities.gen.DaoMaster
import org.greenrobot.greendao.database.Database

/**
 * Opens the app database. On a schema upgrade the tables are dropped and made again: the rows
 * are caches of server data and are fetched anew.
 */
class GreenDaoOpenHelper(context: Context, name: String) : DaoMaster.OpenHelper(context, name) {

    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        // With true, only tables that exist are dropped, so a partial schema does not fail the
        // upgrade.
        DaoMaster.dropAllTables(db, true)
        onCreate(db)
    }
}

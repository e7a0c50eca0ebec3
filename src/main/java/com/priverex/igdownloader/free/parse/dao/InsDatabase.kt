/*
 * Declares the Room database, version 1, that stores InsItem rows and supplies their DAO.
 */
package com.priverex.igdownloader.free.parse.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import app.download.items.db.InsItem
import app.download.items.db.InsItemDao

@Database(entities = [InsItem::class], version = 1)
abstract class InsDatabase : RoomDatabase() {
    abstract fun insDao(): InsItemDao
}

/*
 * Room database implementation that builds, validates and opens the single SQLite table ins_down
 * through a RoomOpenHelper delegate, and hands out one shared DAO. createOpenHelper wires the
 * delegate's schema callbacks into the platform open helper. When the database opens, the handle
 * is stored, the invalidation tracker is set up and registered callbacks are notified.
 * clearAllTables empties the table inside a transaction, then checkpoints and compacts the file.
 */
package com.priverex.igdownloader.free.parse.dao;

import android.content.Context;

import app.download.items.db.InsItemDao;
import app.download.items.db.InsItemDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class InsDatabase_Impl extends InsDatabase {
    /**
     * This field is volatile so that a thread seeing a non-null value on insDao's unlocked path
     * also sees a fully built DAO.
     */
    public volatile InsItemDao _insItemDao;

    @Override // RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version. The first hash must equal the identity hash that
        // createAllTables stores, so that Room can tell whether the stored schema matches this
        // code.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override // RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is assigned automatically, user and ic_url are required text, store_uri and
                // path may be null, and video and time are required integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ins_down` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user` TEXT NOT NULL, `ic_url` TEXT NOT NULL, `store_uri` TEXT, `path` TEXT, `video` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the fixed row Room reads back to compare the identity hash, and INSERT
                // OR REPLACE keeps it a single row even when this runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1fd00c6fbf987b15f7553c581c2e38fc')");
            }

            @Override // RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override // RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the tracker set up before any callback in mCallbacks sees the database.
                InsDatabase_Impl.this.mDatabase = db;
                InsDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = InsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        InsDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // After a migration this removes any full-text-search sync triggers that were left
                // behind.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each column lists its type, not-null flag and primary-key position; only id has
                // position 1, and no column has a default.
                HashMap hashMap = new HashMap(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
                hashMap.put("ic_url", new TableInfo.Column("ic_url", "TEXT", true, 0, null, 1));
                hashMap.put("store_uri", new TableInfo.Column("store_uri", "TEXT", false, 0, null, 1));
                hashMap.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                hashMap.put("video", new TableInfo.Column("video", "INTEGER", true, 0, null, 1));
                hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                // The table declares no foreign keys and no indices, so both expected sets are
                // empty.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expected = new TableInfo("ins_down", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "ins_down");
                // Any difference in columns, nullability, keys or indices makes the comparison
                // fail and the schema counts as invalid.
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                StringBuilder sb = new StringBuilder();
                // The failure message names the table and entity class and shows both the expected
                // and the found structure.
                sb.append("ins_down(app.download.items.db.InsItem).\n Expected:\n");
                sb.append(expected);
                sb.append("\n Found:\n");
                sb.append(existing);
                return new RoomOpenHelper.ValidationResult(false, sb.toString());
            }

            @Override // RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The table is dropped before the callbacks are told about the destructive
                // migration, so they already see it removed.
                db.execSQL("DROP TABLE IF EXISTS `ins_down`");
                List<? extends RoomDatabase.Callback> list = InsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        InsDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = InsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        InsDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }
        }, "1fd00c6fbf987b15f7553c581c2e38fc", "84fd9c808f99b99effdef5b105299ed7");
        Context context = configuration.context;
        String str = configuration.name;
        // The platform helper needs a context, so a missing context throws here instead of
        // building the configuration.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so the tracker watches only ins_down.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "ins_down");
    }

    @Override // RoomDatabase
    public void clearAllTables() {
        // This throws if called on the main thread, because the delete, checkpoint and vacuum all
        // do disk work.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `ins_down`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // This runs in the finally block even if the delete fails, and forces a full
            // write-ahead-log checkpoint. The cursor is closed at once because only the side
            // effect is needed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open around this call.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.priverex.igdownloader.free.parse.dao.InsDatabase
    public InsItemDao insDao() {
        InsItemDao insItemDao;
        // Double-checked locking: the unlocked read skips the lock once the DAO exists, and the
        // second check under the lock stops two threads from each building one.
        if (this._insItemDao != null) {
            return this._insItemDao;
        }
        synchronized (this) {
            if (this._insItemDao == null) {
                this._insItemDao = new InsItemDaoImpl(this);
            }
            insItemDao = this._insItemDao;
        }
        return insItemDao;
    }

    @Override // RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, so it maps to an empty list.
        hashMap.put(InsItemDao.class, Collections.emptyList());
        return hashMap;
    }
}

/*
 * Implements InsItemDao against a RoomDatabase with hand-written SQL. Insert and delete each run
 * inside their own transaction and reuse a prepared statement held by an adapter; getAll runs a
 * pooled query, maps each cursor row to an InsItem and closes the cursor in every case. Every
 * method refuses to run on the main thread.
 */
package app.download.items.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class InsItemDaoImpl implements InsItemDao {

   public final RoomDatabase database;

   /**
    * Prepares and binds the INSERT statement, reused across insert calls.
    */
   public final EntityInsertionAdapter<InsItem> insertionAdapter;

   /**
    * Prepares the delete-by-id statement; delete acquires and binds it directly rather than
    * through the adapter's own handle method.
    */
   public final EntityDeletionOrUpdateAdapter<InsItem> deletionAdapter;

   public InsItemDaoImpl(RoomDatabase database) {
      super();
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<InsItem>(database) {
         @Override
         public String createQuery() {
            // nullif turns an id of 0 into NULL so SQLite assigns the key; OR ABORT makes a clash
            // on an existing id fail the insert with a constraint error.
            return "INSERT OR ABORT INTO `ins_down` (`id`,`user`,`ic_url`,`store_uri`,`path`,`video`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, InsItem value) {
            statement.bindLong(1, value.id);
            if (value.user == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.user);
            }

            if (value.icUrl == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.icUrl);
            }

            if (value.uri == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.uri);
            }

            if (value.path == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.path);
            }

            // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back by getAll
            // as nonzero.
            statement.bindLong(6, value.isVideo ? 1L : 0L);
            statement.bindLong(7, value.addTime);
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<InsItem>(database) {
         @Override
         public String createQuery() {
            // Only the id is matched, so the other fields of the passed item do not matter; an id
            // with no row deletes nothing.
            return "DELETE FROM `ins_down` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, InsItem value) {
            statement.bindLong(1, value.id);
         }
      };
   }

   @Override
   public List<InsItem> getAll() {
      // The 0 is the number of bind arguments; the query object comes from a shared pool and goes
      // back to it on release.
      RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM ins_down ORDER BY time DESC", 0);
      // Room throws IllegalStateException here when called on the main thread, unless main-thread
      // queries were allowed on the builder.
      this.database.assertNotMainThread();
      Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);

      ArrayList<InsItem> result;
      try {
         // Column indexes are resolved once by name, so a missing column throws
         // IllegalArgumentException before any row is read.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int userIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user");
         int icUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ic_url");
         int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_uri");
         int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
         int videoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video");
         int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
         // getCount sizes the list up front; an empty table yields an empty list, never null.
         result = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            String user;
            String icUrl;
            String uri;
            String path;
            boolean isVideo;
            long addTime;

            long id = cursor.getLong(idIndex);
            if (cursor.isNull(userIndex)) {
               user = null;
            } else {
               user = cursor.getString(userIndex);
            }

            if (cursor.isNull(icUrlIndex)) {
               icUrl = null;
            } else {
               icUrl = cursor.getString(icUrlIndex);
            }

            if (cursor.isNull(uriIndex)) {
               uri = null;
            } else {
               uri = cursor.getString(uriIndex);
            }

            if (cursor.isNull(pathIndex)) {
               path = null;
            } else {
               path = cursor.getString(pathIndex);
            }

            // Any nonzero value counts as true.
            if (cursor.getInt(videoIndex) != 0) {
               isVideo = true;
            } else {
               isVideo = false;
            }

            addTime = cursor.getLong(timeIndex);

            InsItem item = new InsItem(id, user, icUrl, uri, path, isVideo, addTime);
            result.add(item);
         }
      } finally {
         // Runs even when mapping throws, so the cursor is closed and the pooled query released in
         // every case.
         cursor.close();
         roomSQLiteQuery.release();
      }
      return result;
   }

   @Override
   public void insert(InsItem item) {
      this.database.assertNotMainThread();
      // The transaction wraps a single insert; if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls it back.
      this.database.beginTransaction();

      try {
         this.insertionAdapter.insert(item);
         this.database.setTransactionSuccessful();
      } finally {
         // Runs in finally, so it runs whether or not setTransactionSuccessful() was reached after the insert.
         this.database.endTransaction();
      }

   }

   @Override
   public void delete(InsItem item) {
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      try {
         SharedSQLiteStatement adapter = this.deletionAdapter;
         // The adapter hands out a shared compiled statement that must be released after use,
         // including on error.
         SupportSQLiteStatement statement = adapter.acquire();

         try {
            statement.bindLong(1, item.id);
            // The affected row count is ignored.
            statement.executeUpdateDelete();
         } catch (Throwable e) {
            // Releases the statement before rethrowing so the shared statement is not left held;
            // the outer finally still ends and rolls back the transaction.
            adapter.release(statement);
            throw e;
         }
         // hand the shared statement back
         adapter.release(statement);

         // Marks success only after the delete ran and the statement was released.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }
}

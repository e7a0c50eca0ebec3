package app.download.items.db;

import android.database.Cursor;

import c.v.e_2;
import c.v.f_2;
import c.v.l;
import c.v.n;
import c.v.p;

import java.util.ArrayList;
import java.util.List;

public final class InsItemDaoImpl implements InsItemDao {

   public final l database;

   public final f_2<InsItem> insertionAdapter;

   public final e_2<InsItem> deletionAdapter;

   public InsItemDaoImpl(l database) {
      super();
      this.database = database;
      this.insertionAdapter = new f_2<InsItem>(database) {
         @Override
         public String c() {
            // nullif turns an id of 0 into NULL, so SQLite assigns a new id; any other id is used
            // as given, and an existing id aborts with an exception.
            return "INSERT OR ABORT INTO `ins_down` (`id`,`user`,`ic_url`,`store_uri`,`path`,`video`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }

         @Override
         public void e(c.x.a.f_2 statement, InsItem value) {
            // Bind indexes are 1-based and follow the column list above: 1 id through 7 time.
            statement.H(1, value.id);
            if (value.user == null) {
               statement.q(2);
            } else {
               statement.k(2, value.user);
            }

            if (value.icUrl == null) {
               statement.q(3);
            } else {
               statement.k(3, value.icUrl);
            }

            if (value.uri == null) {
               statement.q(4);
            } else {
               statement.k(4, value.uri);
            }

            if (value.path == null) {
               statement.q(5);
            } else {
               statement.k(5, value.path);
            }

            // The boolean is stored as 1 or 0; getAll reads any non-zero value as true.
            statement.H(6, value.isVideo ? 1L : 0L);
            statement.H(7, value.addTime);
         }
      };
      this.deletionAdapter = new e_2<InsItem>(database) {
         @Override
         public String c() {
            return "DELETE FROM `ins_down` WHERE `id` = ?";
         }
      };
   }

   @Override
   public List<InsItem> getAll() {
      n roomSQLiteQuery = n.c("SELECT * FROM ins_down ORDER BY time DESC", 0);
      this.database.b();
      Cursor cursor = c.v.r.b_2.c(this.database, roomSQLiteQuery, false, null);

      ArrayList<InsItem> result;
      try {
         // Column positions are looked up once before the loop rather than per row.
         int idIndex = c.n.a.f(cursor, "id");
         int userIndex = c.n.a.f(cursor, "user");
         int icUrlIndex = c.n.a.f(cursor, "ic_url");
         int uriIndex = c.n.a.f(cursor, "store_uri");
         int pathIndex = c.n.a.f(cursor, "path");
         int videoIndex = c.n.a.f(cursor, "video");
         int timeIndex = c.n.a.f(cursor, "time");
         // Sized to the row count, so adding rows never grows the list.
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

            // Any non-zero stored value counts as video, not only 1.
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
         // Closing the cursor and releasing the query sit in finally, so both happen even if a
         // column lookup or read throws.
         cursor.close();
         roomSQLiteQuery.i();
      }
      return result;
   }

   @Override
   public void insert(InsItem item) {
      this.database.b();
      this.database.c();

      try {
         this.insertionAdapter.f(item);
         this.database.n();
      } finally {
         // Runs in finally, so it runs whether or not n() was reached after the insert.
         this.database.f();
      }

   }

   @Override
   public void delete(InsItem item) {
      this.database.b();
      this.database.c();

      try {
         p adapter = this.deletionAdapter;
         c.x.a.f_2 statement = adapter.a();

         try {
            statement.H(1, item.id);
            statement.l();
         } catch (Throwable e) {
            // Handed back to the adapter before rethrowing, so the statement is not left held
            // after a failure.
            adapter.d(statement);
            throw e;
         }
         // hand the shared statement back
         if (statement == adapter.c_4) {
            adapter.a.set(false);
         }

         this.database.n();
      } finally {
         this.database.f();
      }

   }
}

package app.download.items.db;

import android.app.Application;

import c.v.l;

import com.priverex.igdownloader.free.core.App;
import com.priverex.igdownloader.free.parse.dao.InsDatabase;

import f.s.c.j;

import org.jetbrains.annotations.NotNull;

public final class InsDatabaseHolder {

   @NotNull
   public static final InsDatabaseHolder INSTANCE = null;

   @NotNull
   public static final InsDatabase database;

   static {
      // Runs on first use of this class, so App.instance must already be set by then.
      Application app = App.instance;
      j.b(app);
      // Every DAO call goes through this one database named "ins_database".
      l built = c.n.a.d(app.getApplicationContext(), InsDatabase.class, "ins_database").b();
      f.s.c.j.c(built, "databaseBuilder(App.inst\u2026, \"ins_database\").build()");
      database = (InsDatabase)built;
   }
}

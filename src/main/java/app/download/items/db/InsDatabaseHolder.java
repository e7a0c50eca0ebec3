/*
 * Builds the single Room database named ins_database once, when this class is first loaded, from
 * the application context.
 */
package app.download.items.db;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.priverex.igdownloader.free.core.App;
import com.priverex.igdownloader.free.parse.dao.InsDatabase;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InsDatabaseHolder {

   @NotNull
   public static final InsDatabaseHolder INSTANCE = null;

   @NotNull
   public static final InsDatabase database;

   static {
      Application app = App.instance;
      // App.instance must be set before this class is first used; otherwise the null check fails
      // class initialization.
      Intrinsics.checkNotNull(app);
      RoomDatabase built = Room.databaseBuilder(app.getApplicationContext(), InsDatabase.class, "ins_database").build();
      database = (InsDatabase)built;
   }
}

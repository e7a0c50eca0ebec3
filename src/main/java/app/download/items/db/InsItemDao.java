/*
 * Declares the Room operations on ins_down: all rows newest first, plus single-row insert and
 * delete.
 */
package app.download.items.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface InsItemDao {

   @Query("SELECT * FROM ins_down ORDER BY time DESC")
   @NotNull
   List<InsItem> getAll();

   @Insert
   void insert(@NotNull InsItem item);

   /**
    * Matches by primary key only.
    */
   @Delete
   void delete(@NotNull InsItem item);
}

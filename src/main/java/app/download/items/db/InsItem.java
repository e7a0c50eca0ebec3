/*
 * Defines one row of the ins_down table: a saved download with its user, icon url, content uri or
 * file path, video flag and time added. Room maps each field to the named column, and only id is
 * non-final.
 */
package app.download.items.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(
   tableName = "ins_down"
)
public final class InsItem {

   /**
    * An id of 0 means not yet stored: the insert binds it through nullif(?, 0), so SQLite assigns
    * the next key.
    */
   @PrimaryKey(
      autoGenerate = true
   )
   public long id;

   @ColumnInfo(
      name = "user"
   )
   @NotNull
   public final String user;

   @ColumnInfo(
      name = "ic_url"
   )
   @NotNull
   public final String icUrl;

   /**
    * Either this or path may be null; PruneMissingItems checks the uri from API 29 on when it is
    * set, and the path otherwise.
    */
   @ColumnInfo(
      name = "store_uri"
   )
   @Nullable
   public final String uri;

   @ColumnInfo(
      name = "path"
   )
   @Nullable
   public final String path;

   @ColumnInfo(
      name = "video"
   )
   public final boolean isVideo;

   /**
    * Sort key for getAll, which returns the largest time first.
    */
   @ColumnInfo(
      name = "time"
   )
   public final long addTime;

   public InsItem(long id, @NotNull String user, @NotNull String icUrl, @Nullable String uri, @Nullable String path, boolean isVideo, long addTime) {
      super();
      Intrinsics.checkNotNullParameter(user, "user");
      Intrinsics.checkNotNullParameter(icUrl, "icUrl");
      this.id = id;
      this.user = user;
      this.icUrl = icUrl;
      this.uri = uri;
      this.path = path;
      this.isVideo = isVideo;
      this.addTime = addTime;
   }

   // bit 0 of the mask makes the id default to 0
   public InsItem(long id, String user, String icUrl, String uri, String path, boolean isVideo, long addTime, int mask) {
      // For example mask 1 with id 42 builds an item with id 0, which then gets a fresh key on
      // insert.
      this((mask & 1) != 0 ? 0L : id, user, icUrl, uri, path, isVideo, addTime);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if(this == other) return true;
      if(!(other instanceof InsItem)) return false;
      InsItem that = (InsItem) other;
      // Equality includes id, so an item built with id 0 differs from the same row read back with
      // its assigned key.
      if(this.id != that.id) return false;
      if(!Intrinsics.areEqual(this.user, that.user)) return false;
      if(!Intrinsics.areEqual(this.icUrl, that.icUrl)) return false;
      if(!Intrinsics.areEqual(this.uri, that.uri)) return false;
      if(!Intrinsics.areEqual(this.path, that.path)) return false;
      if(this.isVideo != that.isVideo) return false;
      if(this.addTime != that.addTime) return false;
      return true;
   }

   @Override
   public int hashCode() {
      int result = Long.hashCode(this.id);
      result = 31 * result + this.user.hashCode();
      result = 31 * result + this.icUrl.hashCode();
      // uri and path may be null and hash as 0, while user and icUrl are checked non-null by the
      // constructor.
      result = 31 * result + (this.uri == null ? 0 : this.uri.hashCode());
      result = 31 * result + (this.path == null ? 0 : this.path.hashCode());
      result = 31 * result + (this.isVideo ? 1 : 0);
      result = 31 * result + Long.hashCode(this.addTime);
      return result;
   }

   @Override
   @NotNull
   public String toString() {
      return "InsItem(id=" + this.id + ", user=" + this.user + ", icUrl=" + this.icUrl + ", uri=" + this.uri + ", path=" + this.path + ", isVideo=" + this.isVideo + ", addTime=" + this.addTime + ')';
   }
}

/*
 * Holds the details of one media item: owner names, icon, type, video flag, preview and source
 * urls, file name and save path. Equality and hashing cover all nine fields, while encode packs
 * only four of them into a Base64 JSON string. sneakyThrow lets encode rethrow the checked
 * JSONException without declaring it.
 */
package app.download.items;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaInfo {

   @NotNull
   public String userName;

   @NotNull
   public String fullName;

   @NotNull
   public final String iconUrl;

   @NotNull
   public String type;

   public final boolean isVideo;

   @NotNull
   public String previewUrl;

   @NotNull
   public final String srcUrl;

   @NotNull
   public final String fileName;

   @NotNull
   public String path;

   /**
    * The mask is a bit set of defaulted arguments, and only bit 8 (value 256) is read: mask 256
    * replaces any passed path with an empty string, and every other bit is ignored. The null
    * checks run after that swap, so a null path with mask 256 passes.
    */
   public MediaInfo(String userName, String fullName, String iconUrl, String type, boolean isVideo, String previewUrl, String srcUrl, String fileName, String path, int mask) {
      super();
      // bit 8 of the mask selects the default empty path
      path = (mask & 256) != 0 ? "" : path;
      Intrinsics.checkNotNullParameter(userName, "userName");
      Intrinsics.checkNotNullParameter(fullName, "fullName");
      Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(previewUrl, "previewUrl");
      Intrinsics.checkNotNullParameter(srcUrl, "srcUrl");
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      Intrinsics.checkNotNullParameter(path, "path");
      this.userName = userName;
      this.fullName = fullName;
      this.iconUrl = iconUrl;
      this.type = type;
      this.isVideo = isVideo;
      this.previewUrl = previewUrl;
      this.srcUrl = srcUrl;
      this.fileName = fileName;
      this.path = path;
   }

   /**
    * Base64 (no wrap) of a JSON object with user name, full name, type and preview url.
    */
   @NotNull
   public final String encode() {
      try {
         JSONObject jb = new JSONObject();
         jb.put("user_name", userName);
         jb.put("full_name", fullName);
         jb.put("type", type);
         jb.put("preview_url", previewUrl);
         String jbToS = jb.toString();
         byte[] jbBytes = jbToS.getBytes(Charsets.UTF_8);
         // The JSON text is turned into UTF-8 bytes before encoding; iconUrl, isVideo, srcUrl,
         // fileName and path are not included, so two infos that differ only in those produce the
         // same string.
         return Base64.encodeToString(jbBytes, 2);
      } catch (JSONException e) {
         // sneakyThrow never returns; the throw keyword here only tells the compiler that this
         // branch ends.
         throw sneakyThrow(e);
      }
   }

   @Override
   @NotNull
   public String toString() {
      // Returns Object's default form, the class name and identity hash, not the field values,
      // unlike InsItem.toString.
      return super.toString();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if(this == other) return true;
      if(!(other instanceof MediaInfo)) return false;
      MediaInfo that = (MediaInfo) other;
      if(!Intrinsics.areEqual(this.userName, that.userName)) return false;
      if(!Intrinsics.areEqual(this.fullName, that.fullName)) return false;
      if(!Intrinsics.areEqual(this.iconUrl, that.iconUrl)) return false;
      if(!Intrinsics.areEqual(this.type, that.type)) return false;
      if(this.isVideo != that.isVideo) return false;
      if(!Intrinsics.areEqual(this.previewUrl, that.previewUrl)) return false;
      if(!Intrinsics.areEqual(this.srcUrl, that.srcUrl)) return false;
      if(!Intrinsics.areEqual(this.fileName, that.fileName)) return false;
      if(!Intrinsics.areEqual(this.path, that.path)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // No null guards are needed because the constructor rejects null for every string field.
      // userName, fullName, type, previewUrl and path are mutable and feed the hash, so changing
      // one while the object is a hash set element or map key breaks lookups.
      int result = this.userName.hashCode();
      result = 31 * result + this.fullName.hashCode();
      result = 31 * result + this.iconUrl.hashCode();
      result = 31 * result + this.type.hashCode();
      result = 31 * result + (this.isVideo ? 1 : 0);
      result = 31 * result + this.previewUrl.hashCode();
      result = 31 * result + this.srcUrl.hashCode();
      result = 31 * result + this.fileName.hashCode();
      result = 31 * result + this.path.hashCode();
      return result;
   }

   /** Rethrows a checked exception without declaring it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the checked exception escapes as it is; the
      // RuntimeException return type lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}

// Stands in for the device media store (authority "media"), which Robolectric lacks: keeps the
// inserted rows in memory and each row's bytes in a file of the cache dir.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaStoreProvider extends ContentProvider {

   private final Map<Uri, ContentValues> rows = new ConcurrentHashMap<>();
   private long lastId;

   @Override
   public boolean onCreate() {
      return true;
   }

   /** Adds a row to the collection uri and returns the row's uri. */
   @Override
   public synchronized Uri insert(Uri uri, ContentValues values) {
      // Ids count from 1 across all collections, and no columns such as date or size are added,
      // unlike the device media store.
      Uri row = ContentUris.withAppendedId(uri, ++lastId);
      rows.put(row, new ContentValues(values));
      return row;
   }

   /** The row's bytes: "r" reads them, any other mode writes them anew. */
   @Override
   public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      if (!rows.containsKey(uri)) throw new FileNotFoundException(uri.toString());
      return new FileOnDisk(file(uri), mode.equals("r"));
   }

   /** The row's mime type, or null when there is no such row. */
   @Override
   public String getType(Uri uri) {
      ContentValues values = rows.get(uri);
      return values == null ? null : values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      ContentValues row = rows.get(uri);
      if (row == null) return 0;
      row.putAll(values);
      return 1;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      if (rows.remove(uri) == null) return 0;
      file(uri).delete();
      return 1;
   }

   /** The row of the uri (its _id and stored values), or no row. */
   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      // Only an exact row uri matches, and selection and sort are ignored, so a collection uri
      // gives no rows where the device store lists them.
      ContentValues values = rows.get(uri);
      if (projection == null) {
         projection = values == null ? new String[] {MediaStore.MediaColumns._ID} : values.keySet().toArray(new String[0]);
      }
      MatrixCursor cursor = new MatrixCursor(projection);
      if (values != null) {
         Object[] row = new Object[projection.length];
         for (int i = 0; i < projection.length; i++) {
            row[i] = projection[i].equals(MediaStore.MediaColumns._ID) ? ContentUris.parseId(uri) : values.get(projection[i]);
         }
         cursor.addRow(row);
      }
      return cursor;
   }

   /**
    * A descriptor on a plain file. Robolectric's own ParcelFileDescriptor.close reaches into
    * java.io.FileDescriptor by reflection, which Java 17 refuses, so this one closes just the file.
    */
   private static final class FileOnDisk extends ParcelFileDescriptor {

      private final RandomAccessFile file;

      FileOnDisk(File path, boolean read) throws FileNotFoundException {
         super((ParcelFileDescriptor) null);
         file = new RandomAccessFile(path, read ? "r" : "rw");
         try {
            if (!read) file.setLength(0);
         } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
         }
      }

      @Override
      public FileDescriptor getFileDescriptor() {
         try {
            return file.getFD();
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
      }

      @Override
      public void close() throws IOException {
         file.close();
      }
   }

   private File file(Uri uri) {
      return new File(getContext().getCacheDir(), "media_" + ContentUris.parseId(uri));
   }
}

package app.download.items;

import app.download.items.db.InsDatabaseHolder;
import app.download.items.db.InsItem;
import app.listener.base.MsgWhat;

import com.bumptech.glide.load.HttpException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

public final class DownloadHelper {

   /**
    * Opens a connection to the given url.
    * @return the stream and a null message, or a null stream and the error message in brackets
    */
   public static final Pair<InputStream, String> fetch(String url) {
      Pair<InputStream, String> fetched;
      try {
         URL urlO = new URL(url);
         HttpURLConnection connection = (HttpURLConnection)urlO.openConnection();
         // Connect waits up to 10 s and each read up to 60 s; a stalled server ends in the catch
         // below with a null stream.
         connection.setConnectTimeout(10000);
         connection.setReadTimeout(60000);
         // getInputStream throws for HTTP error codes as well as network failures, so any
         // non-success response takes the error branch.
         fetched = new Pair<>(connection.getInputStream(), null);
      } catch (Exception ex) {
         ex.printStackTrace();
         if (ex instanceof HttpException) {
            fetched = new Pair<>(null, "[" + ((HttpException)ex).getStatusCode() + ", " + ex.getMessage() + "]");
         } else {
            // A null exception message still yields a string, "[null]", so the message slot is
            // never null on failure.
            fetched = new Pair<>(null, "[" + ex.getMessage() + "]");
         }
      }
      return fetched;
   }

   /**
    * Stores the item, puts it first in the cached list and notifies listeners.
    */
   public static final void addItem(InsItem insItem) {
      // The row is written before the cache is touched, so a failing insert leaves the cached list
      // unchanged.
      InsDatabaseHolder.database.insDao().insert(insItem);
      ArrayList<InsItem> items = ItemCache.items;
      // A null cache means nothing has been loaded yet; the next full load reads this row from the
      // database anyway.
      if (items != null) {
         // Index 0 mirrors getAll's newest-first order.
         items.add(0, insItem);
      }
      EventBus.getDefault().post(new MsgWhat(1));
   }
}

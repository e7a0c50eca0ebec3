package app.download.items;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;

import app.download.items.db.InsDatabaseHolder;
import app.download.items.db.InsItem;
import app.download.items.db.InsItemDao;
import app.listener.base.MsgWhat;

import com.priverex.igdownloader.free.core.App;

import f.m;
import f.s.b.p;
import f.s.c.j;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads all stored items, deletes those whose content uri or file no longer exists,
 * caches the rest and notifies listeners.
 */
public final class PruneMissingItems extends f.p.j.a.g_2 implements p {

   public PruneMissingItems(f.p.d_2<? super PruneMissingItems> completion) {
      super(2, (f.p.d_2) completion);
   }

   @Override
   @NotNull
   public final f.p.d_2<m> m(@Nullable Object value, @NotNull f.p.d_2<?> completion) {
      // Each call builds a fresh task; no state is carried over from this one.
      return (f.p.d_2<m>) (f.p.d_2) new PruneMissingItems((f.p.d_2) completion);
   }

   @Override
   public Object i(Object scope, Object completion) {
      // Runs the body at once with a fresh task and returns without waiting on any other result.
      PruneMissingItems task = new PruneMissingItems((f.p.d_2) completion);
      task.o(m.a);
      return m.a;
   }

   @Override
   @Nullable
   public final Object o(@NotNull Object result) {
      d.e.b.e.b.b_2.e1(result);
      InsItemDao dao = InsDatabaseHolder.database.insDao();
      // A separate mutable copy, because entries are removed below and the list then becomes the
      // shared cache.
      ArrayList<InsItem> list = new ArrayList<>();
      list.addAll(dao.getAll());
      Application app = App.instance;
      j.b(app);
      ContentResolver resolver = app.getContentResolver();

      Iterator<InsItem> iterator = list.iterator();
      f.s.c.j.c(iterator, "list.iterator()");
      while(iterator.hasNext()) {
         Object next = iterator.next();
         f.s.c.j.c(next, "iterator.next()");
         InsItem it = (InsItem)next;
         // From API 29 the item is judged by its content uri, before that by its file path; only
         // the matching field is read.
         if (Build.VERSION.SDK_INT >= 29) {
            // getType returning null means the uri no longer resolves, so the row is treated as
            // missing.
            if (resolver.getType(Uri.parse(it.uri)) == null) {
               dao.delete(it);
               // Removal goes through the iterator; list.remove here would throw
               // ConcurrentModificationException.
               iterator.remove();
            }
         } else if (!(new File(it.path)).exists()) {
            dao.delete(it);
            iterator.remove();
         }
      }

      // Replaces the cached list as a whole only after pruning, so it never holds deleted items.
      ItemCache.items = list;
      h.a.a.c_2.b().d(new MsgWhat(0));
      return m.a;
   }
}

/*
 * Runs as a Kotlin suspend lambda of arity two but never suspends: invokeSuspend does all its work
 * in one pass. It reads the stored rows newest first, drops missing ones from both the table and
 * its list, then replaces ItemCache.items and posts MsgWhat(0), whereas DownloadHelper.addItem
 * posts MsgWhat(1).
 */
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

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads all stored items, deletes those whose content uri or file no longer exists,
 * caches the rest and notifies listeners.
 */
public final class PruneMissingItems extends SuspendLambda implements Function2<Object, Object, Object> {

   public PruneMissingItems(Continuation<? super PruneMissingItems> completion) {
      // 2 is the lambda arity, matching Function2.
      super(2, (Continuation) completion);
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new PruneMissingItems((Continuation) completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      // Builds a fresh instance rather than reusing this one and runs its body synchronously; the
      // returned Unit says nothing about how the pruning went.
      PruneMissingItems task = new PruneMissingItems((Continuation) completion);
      task.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      // Rethrows if the resumed result carries a failure, before the database is touched.
      ResultKt.throwOnFailure(result);
      InsItemDao dao = InsDatabaseHolder.database.insDao();
      ArrayList<InsItem> list = new ArrayList<>();
      // Copies the DAO result into a list this task owns, so iterator.remove can drop entries; the
      // order stays newest first from the time DESC query.
      list.addAll(dao.getAll());
      Application app = App.instance;
      // Throws NullPointerException if the application instance has not been set yet.
      Intrinsics.checkNotNull(app);
      ContentResolver resolver = app.getContentResolver();

      Iterator<InsItem> iterator = list.iterator();
      while(iterator.hasNext()) {
         Object next = iterator.next();
         InsItem it = (InsItem)next;
         // From API 29 the item is judged by its content uri, before that (or when it was saved by
         // path only) by its file path; only the matching field is read.
         if (Build.VERSION.SDK_INT >= 29 && it.uri != null) {
            // A null MIME type means the resolver no longer knows the uri, which is taken as the
            // file being gone.
            if (resolver.getType(Uri.parse(it.uri)) == null) {
               dao.delete(it);
               iterator.remove();
            }
         } else if (!(new File(it.path)).exists()) {
            dao.delete(it);
            iterator.remove();
         }
      }

      // Assigned before posting, so a listener handling MsgWhat(0) reads the pruned list.
      ItemCache.items = list;
      EventBus.getDefault().post(new MsgWhat(0));
      return Unit.INSTANCE;
   }
}

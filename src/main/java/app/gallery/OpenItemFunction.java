/*
 * Item-click callback for the media list. It logs a view analytics event with the fragment's
 * filter name and the item's media type. It then hands the fragment's current list to LookActivity
 * through a static field and starts LookActivity at the clicked item's index.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.AnalyticsLogger;
import app.download.items.db.InsItem;

import com.priverex.igdownloader.free.core.App;
import com.priverex.igdownloader.free.ui.profile.LookActivity;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class OpenItemFunction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MediaListFragment fragment;

    public OpenItemFunction(MediaListFragment mediaListFragment) {
        super(1);
        this.fragment = mediaListFragment;
    }

    @Override
    public Unit invoke(Object object) {
        InsItem insItem = (InsItem) object;
        Intrinsics.checkNotNullParameter(insItem, "item");
        Bundle bundle = new Bundle();
        bundle.putString("source", this.fragment.filterName);
        bundle.putString("type", insItem.isVideo ? "video" : "photo");
        AnalyticsLogger.INSTANCE.logEvent("view", bundle);
        // The whole list travels through a static field instead of the Intent; only the start
        // index is sent as an extra.
        LookActivity.mediaList = this.fragment.currentList;
        App app = App.instance;
        Intent intent = new Intent(app, LookActivity.class);
        List<InsItem> currentList = this.fragment.currentList;
        // indexOf gives -1 if the item is not in the list, and a null list sends 0.
        intent.putExtra("startIndex", currentList == null ? 0 : currentList.indexOf(insItem));
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(0x10000000);
        Context host = this.fragment.getContext();
        if (host == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " not attached to Activity");
        }
        ContextCompat.startActivity(host, intent, null);
        return Unit.INSTANCE;
    }
}

package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.AnalyticsLogger;
import app.download.items.db.InsItem;

import c.n.c.w;

import com.priverex.igdownloader.free.core.App;
import com.priverex.igdownloader.free.ui.profile.LookActivity;

import f.m;
import f.s.b.l;

import java.util.List;

/**
 * Opens the tapped item in LookActivity after logging a view event with the filter name and media
 * type.
 */
public final class OpenItemFunction extends f.s.c.k implements l {
    public final MediaListFragment fragment;

    public OpenItemFunction(MediaListFragment mediaListFragment) {
        super(1);
        this.fragment = mediaListFragment;
    }

    @Override
    public Object k(Object object) {
        InsItem insItem = (InsItem) object;
        f.s.c.j.d(insItem, "item");
        Bundle bundle = new Bundle();
        bundle.putString("source", this.fragment.filterName);
        bundle.putString("type", insItem.isVideo ? "video" : "photo");
        AnalyticsLogger.INSTANCE.logEvent("view", bundle);
        // The whole list goes through a static field, not the intent; the intent carries only the
        // start position.
        LookActivity.mediaList = this.fragment.currentList;
        App app = App.getInstance();
        Intent intent = new Intent(app, LookActivity.class);
        List<InsItem> currentList = this.fragment.currentList;
        // indexOf gives -1 when the item is not in the list; a null list uses 0.
        intent.putExtra("startIndex", currentList == null ? 0 : currentList.indexOf(insItem));
        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(0x10000000);
        w host = this.fragment.H;
        // A detached fragment fails here with IllegalStateException, after the view event has
        // already been logged.
        if (host == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " not attached to Activity");
        }
        Context hostContext = host.p;
        c.i.d.a.a_2.b(hostContext, intent, null);
        return m.a;
    }
}

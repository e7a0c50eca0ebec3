/*
 * Click listener bound to one gallery item that hands that item to the adapter's onItemClick
 * callback.
 */
package app.gallery;

import android.view.View;

import app.download.items.db.InsItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemClickListener
implements View.OnClickListener {
    public final GalleryAdapter gallery;
    public final InsItem item;

    @Override
    public final void onClick(View view) {
        // The callback is read from the adapter at click time, so one set or replaced after
        // binding is still used; null means no action.
        Function1<? super InsItem, Unit> onItemClick = this.gallery.onItemClick;
        if (onItemClick != null) {
            onItemClick.invoke(this.item);
        }
    }

    public ItemClickListener(GalleryAdapter galleryAdapter, InsItem insItem) {
        this.gallery = galleryAdapter;
        this.item = insItem;
    }
}

package app.gallery;

import android.view.View;

import app.download.items.db.InsItem;

import f.m;
import f.s.b.l;

public final class ItemClickListener
implements View.OnClickListener {
    public final GalleryAdapter gallery;
    public final InsItem item;

    @Override
    public final void onClick(View view) {
        // onItemClick is read at click time, so a handler set after binding still applies; if none
        // is set, the click is ignored.
        l<? super InsItem, m> onItemClick = this.gallery.onItemClick;
        if (onItemClick != null) {
            onItemClick.k(this.item);
        }
    }

    public ItemClickListener(GalleryAdapter galleryAdapter, InsItem insItem) {
        this.gallery = galleryAdapter;
        this.item = insItem;
    }
}

/*
 * RecyclerView adapter that renders InsItem media entries as center-cropped Glide thumbnails and
 * overlays a play icon on videos. The caller assigns items and onItemClick directly. Each bind
 * attaches an ItemClickListener, which reads onItemClick only when clicked, so a callback set
 * later still reaches existing rows.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.items.db.InsItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.priverex.igdownloader.free.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GalleryAdapter
extends RecyclerView.Adapter {
    /**
     * A null list counts as empty: getItemCount reports 0, and onBindViewHolder returns before
     * touching the holder.
     */
    @Nullable
    public List<InsItem> items;
    /**
     * Null makes row clicks do nothing.
     */
    @Nullable
    public Function1<? super InsItem, Unit> onItemClick;
    @NotNull
    public final Context context;
    /**
     * Computed once from SDK_INT when the adapter is created; it selects which field of each item
     * is passed to Glide.
     */
    public final boolean isAndroidQ;

    public GalleryAdapter(@NotNull Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.isAndroidQ = Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public int getItemCount() {
        List<InsItem> list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        List<InsItem> list = this.items;
        InsItem insItem = list == null ? null : list.get(position);
        if (insItem == null) {
            return;
        }
        // Android 10+ loads through the content uri, older versions through the file path
        String source = this.isAndroidQ ? insItem.uri : insItem.path;
        if (insItem.isVideo) {
            // 0 and 8 are View.VISIBLE and View.GONE. Both branches set the icon because a holder
            // can be recycled between a video and a photo.
            itemViewHolder.playIcon.setVisibility(0);
            // Videos cache the original source data on disk through DiskCacheStrategy.DATA, while
            // photos keep Glide's default caching.
            RequestBuilder<Drawable> videoRequest = Glide.with(this.context).load(source).diskCacheStrategy(DiskCacheStrategy.DATA);
            videoRequest.centerCrop().into(itemViewHolder.thumb);
        } else {
            itemViewHolder.playIcon.setVisibility(8);
            Glide.with(this.context).load(source).centerCrop().into(itemViewHolder.thumb);
        }
        itemViewHolder.itemView.setOnClickListener(new ItemClickListener(this, insItem));
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the item layout's layout params apply.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_ins_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public final class ItemViewHolder
    extends RecyclerView.ViewHolder {
        @NotNull
        public final View itemView;
        public final ImageView thumb;
        public final ImageView playIcon;

        public ItemViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.itemView = view;
            this.thumb = (ImageView) view.findViewById(R.id.img_thumb);
            this.playIcon = (ImageView) view.findViewById(R.id.img_play);
        }
    }

}

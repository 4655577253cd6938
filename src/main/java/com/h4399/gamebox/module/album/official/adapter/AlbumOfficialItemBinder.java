/*
 * Binds one album collection (CollectionInfoEntity) to a list row inflated from
 * album_list_item_collection. onBindViewHolder fills the title, date, comment count, compact hit
 * count and square banner, then attaches a click listener. A click records a statistics event
 * under "album_official" and routes to the collection detail page with the entity's id.
 */
package com.h4399.gamebox.module.album.official.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.CollectionInfoEntity;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 图鉴合集列表项，点击进入合集详情
 */

public class AlbumOfficialItemBinder extends
    ItemViewBinder<CollectionInfoEntity, SimpleViewHolder> {

  private static void onItemClick(final SimpleViewHolder holder, CollectionInfoEntity entity,
      View v) {
    // The event is recorded with the row's own context before navigation starts.
    StatisticsUtils.trackClick(
        holder.itemView.getContext(),
        "album_official",
        ResHelper.getString(R.string.event_album_detail_enter));
    RouterHelper.Album.openAlbumCollectionDetail(entity.id);
  }

  @Override
  protected void onBindViewHolder(@NonNull final SimpleViewHolder holder,
      @NonNull final CollectionInfoEntity entity) {
    TextView nameView = holder.getView(R.id.tv_collection_name);
    ImageView bannerView = holder.getView(R.id.iv_collection_banner);
    TextView hitsView = holder.getView(R.id.tv_collection_hits);
    TextView commentView = holder.getView(R.id.tv_collection_comment_num);
    TextView timeView = holder.getView(R.id.tv_collection_time);

    nameView.setText(entity.title);
    timeView.setText(entity.date);
    // String.valueOf is needed because TextView.setText(int) treats an int as a string resource id
    // rather than text.
    commentView.setText(String.valueOf(entity.commentsNum));
    // Hits go through formatCompactCount, while the comment count is shown as the raw number.
    hitsView.setText(DataConvertUtils.formatCompactCount(entity.hits));
    ImageUtils.loadSquarePlaceholderImage(bannerView, entity.image);
    // The listener is replaced on every bind, so a recycled row always opens the entity it
    // currently shows.
    holder.itemView.setOnClickListener(v -> onItemClick(holder, entity, v));
  }

  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
    // gives the row its layout params.
    return new SimpleViewHolder(inflater
        .inflate(R.layout.album_list_item_collection, parent, false));
  }
}

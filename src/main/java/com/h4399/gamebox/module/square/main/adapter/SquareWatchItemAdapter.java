/*
 * Renders each WatchInfoEntity as a tile with a rounded banner image and a title. A click on a
 * tile always tracks the entity's title, then routes by its type string: "1" opens the watch
 * detail, "2" opens the entity's chat-group thread. Any other type, or a null type, is only
 * tracked.
 */
package com.h4399.gamebox.module.square.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.square.WatchInfoEntity;
import com.h4399.gamebox.data.entity.square.WatchInfoThreadEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

import java.util.List;

public class SquareWatchItemAdapter extends SimpleRecyclerAdapter<WatchInfoEntity> {
    /**
     * Type codes compared as strings with equals, so "1" and "2" must match the entity's type
     * exactly.
     */
    private String typeSquare = "1";
    private String typeChatGroup = "2";//聊天群

    public SquareWatchItemAdapter(Context context, List<WatchInfoEntity> list) {
        super(context, list);
    }

    private void openWatchItem(WatchInfoEntity watchInfoEntity, View view) {
        //statistic
        StatisticsUtils.trackClick(view.getContext(), "square_focus", watchInfoEntity.title);
        // The null check comes first so an entity without a type skips both branches instead of
        // throwing.
        if (watchInfoEntity.type != null && watchInfoEntity.type.equals(typeSquare)) {
            RouterHelper.Square.openWatchDetail(watchInfoEntity.id, watchInfoEntity.isBack);
        } else if (watchInfoEntity.type != null && watchInfoEntity.type.equals(typeChatGroup)) {
            WatchInfoThreadEntity thread = watchInfoEntity.thread;
            RouterHelper.ChatGroup.openChatThread(thread.threadId, thread.tagId, true);
        }

    }

    private void reportAlbumHot(String itemClicked) {
        StatisticsUtils.trackClick(context, "square_album_hot", itemClicked);
    }

    @Override
    public void bindItem(SimpleViewHolder holder, WatchInfoEntity item) {
        final ImageView watchImg = (ImageView) holder.findView(R.id.iv_bg);
        final TextView watchTitle = (TextView) holder.findView(R.id.tv_title);
        watchTitle.setText(item.title);
        // The square watch placeholder drawable is passed along with the banner URL for the
        // rounded image load.
        ImageUtils.loadRoundedImage(watchImg, item.banner, R.drawable.icon_placeholder_square_watch);
        // The lambda captures this item, so rebinding a recycled holder replaces the listener with
        // one for the new entity.
        holder.itemView.setOnClickListener(view -> openWatchItem(item, view));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.square_list_item_watch;
    }
}

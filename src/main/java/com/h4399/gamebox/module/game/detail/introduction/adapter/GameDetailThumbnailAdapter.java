package com.h4399.gamebox.module.game.detail.introduction.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshot strip of a game's intro tab; a tap opens the pictures full screen at that one.
 */
public class GameDetailThumbnailAdapter extends SimpleRecyclerAdapter<String> {
    private final List<String> pictures;
    private final String gameId;
    private boolean readMode;

    public GameDetailThumbnailAdapter(Context context, List<String> pictures, String gameId) {
        super(context, pictures);
        this.pictures = pictures;
        this.gameId = gameId;
    }

    /**
     * The read-mode detail page only shows the pictures: a tap there opens no preview.
     */
    public void setReadMode(boolean readMode) {
        this.readMode = readMode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.game_detail_list_item_thumbnail;
    }

    @Override
    public void bindItem(SimpleViewHolder holder, String item) {
        ImageView image = holder.findView(R.id.iv_thumbnail);
        ImageLoaderManager.getInstance().displayUrlDefault(image, item);
        if (readMode) {
            return;
        }
        holder.itemView.setOnClickListener(v -> RouterHelper.Common.openImagePreview(gameId,
                new ArrayList<>(pictures), holder.getAdapterPosition(), 0, 0));
    }
}

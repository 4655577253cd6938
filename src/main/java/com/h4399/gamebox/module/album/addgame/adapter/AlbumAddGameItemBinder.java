/*
 * Binds one AlbumGameInfoEntity to a game row with icon, label, title, category and score,
 * summary, and an add toggle. The toggle's look follows item.exist, where 1 means already in the
 * album: it is then selected and shows the had-game text, otherwise the add text. Tapping the
 * toggle only hands the item to the listener, which decides what to do; tapping elsewhere on the
 * row opens the game's detail page by gameId.
 */
package com.h4399.gamebox.module.album.addgame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.ui.widget.GameCategoryItem;
import com.h4399.gamebox.ui.widget.GameTitleItem;
import com.h4399.gamebox.utils.GameIconLabelUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.label.LabelImageView;

/**
 * 专辑添加游戏界面的列表的 Binder 类
 */
public class AlbumAddGameItemBinder extends ItemViewBinder<AlbumGameInfoEntity, SimpleViewHolder> {

    /**
     * Receives toggle taps; set once in the constructor and shared by every row this binder binds.
     */
    private OnGameOperateListener listener;

    public AlbumAddGameItemBinder(OnGameOperateListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.album_list_item_game,
                parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder,
                                    @NonNull final AlbumGameInfoEntity item) {
        LabelImageView icon = holder.findView(R.id.iv_game_list_item_icon);
        ImageView iconLabel = holder.findView(R.id.iv_label);
        GameTitleItem title = holder.findView(R.id.tv_game_list_item_name);
        GameCategoryItem category = holder.findView(R.id.tv_game_list_item_category);
        TextView introduce = holder.findView(R.id.tv_game_list_item_introduce);
        TextView addButton = holder.findView(R.id.tv_album_add_btn);

        // 游戏图标
        GameIconLabelUtils.applyIconLabel(item.iconLabel, item.hasExpire(), iconLabel);
        ImageUtils.loadSquareImage14(icon, item.icon);
        title.setTitleText(item.title, item.gift, item.voucher);
        // 分类与人气值
        category.setCategoryWithScore(item.className, item.hits, item.score);
        // 简介
        introduce.setText(item.summary);
        // 添加/已添加 按钮
        addButton.setSelected(item.exist == 1);
        // The text and the selected state read the same exist flag, so a row with exist 1 appears
        // selected with the had-game text, and any other value, such as 0, shows the add text.
        addButton.setText(item.exist == 1 ? ResHelper.getString(R.string.txt_album_had_game)
                : ResHelper.getString(R.string.txt_album_game_add));
        // The item is captured per bind, so a recycled row reports the entity it currently shows;
        // this binder never changes exist itself, leaving that to the listener and a later rebind.
        addButton.setOnClickListener(v -> notifyOperate(item, v));

        // 游戏详情
        holder.itemView.setOnClickListener(v -> openGameDetail(item, v));
    }

    private void notifyOperate(AlbumGameInfoEntity item, View v) {
        listener.onGameOperate(item);
    }

    private static void openGameDetail(AlbumGameInfoEntity item, View view) {
        RouterHelper.Game.openGameDetail(item.gameId);
    }

    public interface OnGameOperateListener {
        /**
         * 当游戏被操作时回调
         *
         * @param item 游戏信息实体
         */
        void onGameOperate(AlbumGameInfoEntity item);
    }
}

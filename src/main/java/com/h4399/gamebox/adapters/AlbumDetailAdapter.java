/*
 * Lists an album's games in two modes that share one row layout. In normal mode the row shows a
 * play button and reports play clicks and row clicks. In edit mode the play button is hidden and a
 * check box appears; clicking the box or the row flips the game's checked flag and reports it
 * through onCheckedChange. The listener is required, because clicks call it without a null check.
 * setEditMode and setAllSelected only change flags, so the list must be refreshed afterwards for
 * rows already drawn to change.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;

public class AlbumDetailAdapter extends SimpleBaseAdapter<GameInfo> {
    private static final String TAG = AlbumDetailAdapter.class.getSimpleName();

    private OnAlbumDetailGameListListener listener;
    private boolean editMode = false; // 是否处于编辑模式
    /**
     * When true, edit-mode rows are drawn checked whatever each game's own flag says; the game
     * flags themselves are not changed.
     */
    private boolean allSelected = false;

    public AlbumDetailAdapter(Context context, OnAlbumDetailGameListListener listener) {
        super(context, null);
        this.listener = listener;
    }

    public interface OnAlbumDetailGameListListener {
        void onPlayClick(GameInfo gameInfo);

        void onCheckedChange(GameInfo gameInfo, boolean checked);

        void onItemClick(GameInfo gameInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_game_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final GameInfo gameInfo = getItem(position);
        ImageView gameIcon = (ImageView) holder.getView(R.id.iv_gamelist_item_icon);
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, gameIcon, gameInfo.getIconUrl(), R.drawable.icon_default);
        TextView gameName = (TextView) holder.getView(R.id.tv_gamelist_item_name);
        gameName.setText(gameInfo.getName());

        TextView gameCategory = (TextView) holder.getView(R.id.tv_gamelist_item_category);
        String playCount = DataUtils.formatPlayingCount(gameInfo.getPlayCount());
        // Category and the formatted play count share one line, separated by " | ".
        gameCategory.setText(gameInfo.getCategory() + " | " + playCount);

        TextView gameIntro = (TextView) holder.getView(R.id.tv_gamelist_item_introduce);
        gameIntro.setText(gameInfo.getIntro());

        final TextView startGame = (TextView) holder.getView(R.id.btn_gamelist_item_play); // 开玩按钮
        final CheckBox choose = (CheckBox) holder.getView(R.id.check_gamelist_item); // 选中框
        if (getEditMode()) { // 编辑模式
            startGame.setVisibility(View.GONE);
            choose.setVisibility(View.VISIBLE);
            // allSelected only affects drawing; clicks toggle and report the game's own flag.
            if (allSelected) {
                choose.setChecked(true);
            } else {
                choose.setChecked(gameInfo.isChecked());
            }
            // A CheckBox toggles its own display when clicked, so only the model flag is flipped
            // here. The row click below has to update the box by hand.
            choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameInfo.setChecked(!gameInfo.isChecked());
                    listener.onCheckedChange(gameInfo, gameInfo.isChecked());
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameInfo.setChecked(!gameInfo.isChecked());
                    choose.setChecked(gameInfo.isChecked());
                    listener.onCheckedChange(gameInfo, gameInfo.isChecked());
                }
            });
        } else {
            startGame.setVisibility(View.VISIBLE);
            startGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlayClick(gameInfo);
                }
            });
            choose.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(gameInfo);
                }
            });
        }

        return convertView;
    }

    /**
     * Clears every game's flag, but neither resets allSelected nor refreshes the list.
     */
    public void clearSelection() {
        for (GameInfo gameInfo : items) {
            gameInfo.setChecked(false);
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }
}

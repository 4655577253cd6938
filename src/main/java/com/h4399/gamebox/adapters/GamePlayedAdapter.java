/*
 * Shows played-game records as list rows that switch between two modes on top of EditListAdapter.
 * prepareItemView fills the icon, title, category line and summary. bindNormalModeView shows a
 * play button and forwards play taps and row taps to the listener. bindEditModeView swaps the
 * button for a check box whose state drives selectItem and deselectItem and is reported through
 * onEditChanged. Rows inflate comm_game_list_item.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;

/**
 * 游戏记录适配器
 */
public class GamePlayedAdapter extends EditListAdapter<GameInfo> {

    /**
     * 监听器
     */
    public interface OnGameEditListener extends OnEditListener {
        /**
         * 点击“玩”
         */
        void onPlayClick(GameInfo item);

        /**
         * 点击整行
         */
        void onItemClick(GameInfo item);
    }

    /**
     * The binding methods cast editListener to OnGameEditListener, so they rely on the listener
     * type required here; null is accepted because every use checks for it first.
     */
    public GamePlayedAdapter(Context context, OnGameEditListener listener) {
        super(context, listener);
    }

    @Override
    protected void prepareItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        GameInfo item = getItem(position);

        ImageView iv = holder.getView(R.id.iv_gamelist_item_icon);
        // icon_default is passed as the placeholder image for the icon load.
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, iv, item.getIcon(), R.drawable.icon_default);

        TextView tv = holder.getView(R.id.tv_gamelist_item_name);
        tv.setText(item.getTitle());

        TextView tvCategory = holder.getView(R.id.tv_gamelist_item_category);
        // Hits are turned into a string before formatting, and the line reads class name, bar,
        // count: class "Puzzle" with formatted count c gives "Puzzle | c".
        String count = DataUtils.formatPlayingCount(String.valueOf(item.getHits()));
        tvCategory.setText(item.getClassName() + " | " + count);

        TextView tvIntroduce = holder.getView(R.id.tv_gamelist_item_introduce);
        tvIntroduce.setText(item.getSummary());
    }

    @Override
    public View bindNormalModeView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final GameInfo item = getItem(position);

        TextView btnPlay = holder.getView(R.id.btn_gamelist_item_play);
        final CheckBox checkBox = holder.getView(R.id.check_gamelist_item);

        // Normal mode shows the play button and hides the check box, so a reused row last bound in
        // edit mode does not keep showing the box.
        btnPlay.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run without a listener; the cast relies on the
                // listener type taken by the constructor.
                if (editListener != null) ((OnGameEditListener) editListener).onPlayClick(item);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) ((OnGameEditListener) editListener).onItemClick(item);
            }
        });

        return convertView;
    }

    @Override
    public View bindEditModeView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final GameInfo item = getItem(position);

        TextView btnPlay = holder.getView(R.id.btn_gamelist_item_play);
        final CheckBox checkBox = holder.getView(R.id.check_gamelist_item);

        btnPlay.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The selection is updated before onEditChanged runs, so the listener already sees
                // the new selection for this item.
                if (checkBox.isChecked()) selectItem(item);
                else deselectItem(item);
                if (editListener != null) editListener.onEditChanged(position, checkBox.isChecked());
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row flips the box, which runs the change listener above
                // and so updates the selection.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        // Restoring the tick from isSelected stops a reused row from showing the previous item's
        // state; the listener is already attached, so a state change here also reaches selectItem
        // or deselectItem and onEditChanged.
        if (isSelected(item)) checkBox.setChecked(true);
        else checkBox.setChecked(false);

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_game_list_item;
    }
}

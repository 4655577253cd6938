/*
 * Draws a newest web game entry in the timeline row layout. It reuses GameListItemBinder for
 * binding and statistics but replaces its label step. The statistics key given to the constructor
 * goes unchanged to the parent.
 */
package com.h4399.gamebox.module.game.web.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.gamebox.utils.GameIconLabelUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.widget.label.LabelImageView;

public class NewestWebGameItemBinder extends GameListItemBinder {

    public NewestWebGameItemBinder(String statisticsKey) {
        super(statisticsKey);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GameInfoEntity item) {
        // All binding is left to GameListItemBinder.
        super.onBindViewHolder(holder, item);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.game_newest_list_item_timeline_row, parent, false));
    }

    @Override
    protected void bindLabel(LabelImageView labelView, GameInfoEntity item, ImageView ivUrl) {
        // Replaces the parent's label step by putting the label on the icon image, chosen from the
        // entry's label value and its expiry state.
        GameIconLabelUtils.applyIconLabel(item.iconLabel, item.hasExpire(), ivUrl);
    }
}

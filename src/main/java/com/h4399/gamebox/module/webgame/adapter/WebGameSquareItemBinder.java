/*
 * Square variant of the rectangle card: it keeps the parent's binding logic and replaces only the
 * layout, the poster loader and the icon loader. The poster is rounded on all corners with the
 * square placeholder, and it passes 0 for the two size values the parent sets to 330 and 128.5.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.WebGameInfoEntity;
import com.h4399.gamebox.utils.GameIconLabelUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.widget.label.LabelImageView;

public class WebGameSquareItemBinder extends WebGameRectangleItemBinder {
    @Override
    protected void loadPoster(ImageView posterView, String posterUrl) {
        ImageUtils.loadImageWithOptions(posterView, posterUrl, 6, 0.0F, 0.0F, CornerType.ALL, R.drawable.icon_placeholder_square);
    }

    @Override
    protected void bindIcon(LabelImageView iconView, WebGameInfoEntity entity, ImageView iconLabelView) {
        GameIconLabelUtils.applyLabel(iconView, entity);
        // Unlike the parent, the label is applied onto the icon view itself. The icon is rounded
        // through ImageLoaderManager using a 12dp value converted to pixels for this view's
        // display.
        ImageLoaderManager.getInstance().displayRounded(iconView.getContext(), iconView, entity.icon, R.drawable.icon_placeholder_square, ScreenUtils.dp2px(iconView.getContext(), 12.0F));
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This layout must contain the same view ids that the parent's onBindViewHolder looks up
        // and casts.
        return new SimpleViewHolder(inflater.inflate(R.layout.game_web_list_item_video_square, parent, false));
    }
}

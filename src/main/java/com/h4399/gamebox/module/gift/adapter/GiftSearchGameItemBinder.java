/*
 * Binds a game row in gift search results, showing the game's icon, name and gift count. Tapping
 * the row opens that game's gift dialog through the FragmentManager given to the constructor.
 * Unlike the grid rows, this click records no statistics event.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 搜索结果 关联游戏 {@link ItemViewBinder}
 *
 */
public class GiftSearchGameItemBinder extends ItemViewBinder<GiftSimpleEntity, SimpleViewHolder> {

    private FragmentManager fragmentManager;

    public GiftSearchGameItemBinder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_search_game, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftSimpleEntity simpleEntity) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvGiftCount = (TextView) holder.getView(R.id.tv_gift_count);

        // 加载游戏图标
        if (!StringUtils.isBlank(simpleEntity.gameIcon)) {
            ImageUtils.loadSquareImage14(ivIcon, simpleEntity.gameIcon);
        } else {
            ivIcon.setImageDrawable(null);
        }

        tvName.setText(simpleEntity.gameName);
        // The count is put into a format resource and parsed as HTML; for example, a giftTotal of
        // 3 replaces the placeholder before styling is applied.
        tvGiftCount.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.gift_search_game_count), simpleEntity.giftTotal)));

        holder.itemView.setOnClickListener(v -> openGameGifts(simpleEntity, v));
    }

    /**
     * 打开关联游戏礼包列表
     */
    private void openGameGifts(GiftSimpleEntity simpleEntity, View v) {
        // The dialog is keyed by gameId, as in the other game rows, not by a gift id.
        GiftUtils.showGameGiftDialog(simpleEntity.gameId, fragmentManager);
    }

}

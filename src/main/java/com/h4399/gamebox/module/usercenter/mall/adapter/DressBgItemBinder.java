/*
 * Binds one mall background item to its list row by sizing the preview image to the screen width
 * and loading the item image with rounded corners. It also shows the title and a status line
 * chosen from the item's dress, buy and price fields. Tapping the row records a background click
 * statistic and passes the item to the OnMallListener.
 */
package com.h4399.gamebox.module.usercenter.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.module.usercenter.mall.listener.OnMallListener;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 皮肤商城 - 背景
 */
public class DressBgItemBinder extends ItemViewBinder<MallInfoEntity, SimpleViewHolder> {

    /**
     * Receives every row click; it must be non-null, as onItemClick calls it without a check.
     */
    private OnMallListener listener;

    public DressBgItemBinder(OnMallListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.user_center_list_item_dress_bg, root, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull MallInfoEntity item) {
        ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);
        // Height keeps a 426:720 ratio to the screen width minus 30dp; on a 1080px-wide screen at
        // density 3, (1080 - 90) * 426 / 720 = 585 after integer division, since the multiply runs
        // before the divide. These are RelativeLayout params, so the image's parent must be a
        // RelativeLayout.
        ivBg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , (ScreenUtil.getScreenWidth(holder.itemView.getContext()) - ScreenUtil.dp2px(holder.itemView.getContext(), 30.0F)) * 426 / 720));
        TextView nameTv = (TextView) holder.getView(R.id.tv_name);
        TextView scoreTv = (TextView) holder.getView(R.id.tv_score);
        // Corners are rounded by 6dp, and the rectangle placeholder shows until the image loads.
        ImageLoaderManager.getInstance().displayRoundedNoCrossFade(holder.itemView.getContext(), ivBg, item.image
                , ScreenUtil.dp2px(holder.itemView.getContext(), 6.0F), R.drawable.icon_placeholder_rect);
        nameTv.setText(item.title);
        // Same status order as the avatar row, dressed before owned before priced, but with its
        // own colours for the dressed and priced states.
        if (item.dress == 1) {
            scoreTv.setText(R.string.dress_mall_dressed);
            scoreTv.setTextColor(ResHelper.getColor(R.color.font_assist_deep_gray2));
        } else if (item.buy == 1) {
            scoreTv.setText(R.string.dress_mall_undressed);
            scoreTv.setTextColor(ResHelper.getColor(R.color.dress_mall_bought));
        } else if (!StringUtils.isBlank(item.price)) {
            scoreTv.setText(String.format(ResHelper.getString(R.string.dress_mall_avatar_score), item.price));
            scoreTv.setTextColor(ResHelper.getColor(R.color.dress_mall_text_2));
        } else {
            scoreTv.setText("");
        }
        // The listener is set again on every bind so it captures the item now bound to the reused
        // holder.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));
    }

    private void onItemClick(SimpleViewHolder holder, MallInfoEntity item, View v) {
        // 点击统计
        StatisticsUtils.trackClick(holder.itemView.getContext(),
                "mine_shop",
                ResHelper.getString(R.string.event_user_mall_bg_detail));

        listener.onMallItemClick(item);
    }
}

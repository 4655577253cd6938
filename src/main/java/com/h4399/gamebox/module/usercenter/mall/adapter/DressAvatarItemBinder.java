/*
 * Binds one mall avatar item to its list row, showing the title, a status line chosen from the
 * item's dress, buy and price fields, and a preview of the current account's avatar with the
 * item's image applied. Tapping the row records a click statistic and then hands the item to the
 * OnMallListener given at construction.
 */
package com.h4399.gamebox.module.usercenter.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.module.usercenter.mall.listener.OnMallListener;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 皮肤商城 - 头像
 */
public class DressAvatarItemBinder extends ItemViewBinder<MallInfoEntity, SimpleViewHolder> {

    /**
     * Receives every row click; it must be non-null, as onItemClick calls it without a check.
     */
    private OnMallListener listener;

    public DressAvatarItemBinder(OnMallListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.user_center_list_item_dress_avatar, root, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull MallInfoEntity item) {
        H5UserAvatarView avatarView = (H5UserAvatarView) holder.getView(R.id.view_avatar);
        TextView nameTv = (TextView) holder.getView(R.id.tv_name);
        TextView scoreTv = (TextView) holder.getView(R.id.tv_score);
        ImageView check = (ImageView) holder.getView(R.id.iv_check);
        nameTv.setText(item.title);
        // Reset first because row views are reused; only the dressed branch shows the check mark
        // again.
        check.setVisibility(View.GONE);
        // Status order: dress == 1 wins over buy == 1, which wins over a price; for example, an
        // item with buy 1 and price "100" shows the owned text, not the price. With none of these
        // the status text is cleared.
        if (item.dress == 1) {
            scoreTv.setText(R.string.dress_mall_dressed);
            scoreTv.setTextColor(ResHelper.getColor(R.color.font_assist_deep_gray));
            check.setVisibility(View.VISIBLE);
        } else if (item.buy == 1) {
            scoreTv.setText(R.string.dress_mall_undressed);
            scoreTv.setTextColor(ResHelper.getColor(R.color.dress_mall_bought));
        } else if (!StringUtils.isBlank(item.price)) {
            scoreTv.setText(String.format(ResHelper.getString(R.string.dress_mall_avatar_score), item.price));
            scoreTv.setTextColor(ResHelper.getColor(R.color.dress_mall_text));
        } else {
            scoreTv.setText("");
        }
        // The preview uses the account from H5UserManager for every row, so each row shows the
        // same user with a different item image.
        avatarView.setUserAndDress(H5UserManager.getInstance().getAccount(), item.image);
        // The listener is set again on every bind so it captures the item now bound to the reused
        // holder.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));
    }

    private void onItemClick(SimpleViewHolder holder, MallInfoEntity item, View v) {
        // 点击统计
        StatisticsUtils.trackClick(holder.itemView.getContext(),
                "mine_shop",
                ResHelper.getString(R.string.event_user_mall_head_detail));

        listener.onMallItemClick(item);
    }
}

/*
 * Binds one game's row in the all-gifts list: icon, name, and the total and daily gift counts.
 * Each count is inserted into a string resource and rendered as HTML. Tapping the row opens that
 * game's gift dialog through the fragment manager supplied by whoever builds the list.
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
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

public class AllGiftItemBinder extends ItemViewBinder<GiftSimpleEntity, SimpleViewHolder> {

    /**
     * Supplied at construction and used only to show the game gift dialog.
     */
    private FragmentManager fragmentManager;

    public AllGiftItemBinder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void onGiftItemClick(GiftSimpleEntity data, View v) {
        GiftUtils.showGameGiftDialog(data.gameId, fragmentManager);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftSimpleEntity data) {
        ImageView avatarImg = holder.findView(R.id.iv_icon);
        TextView nameText = holder.findView(R.id.tv_name);
        TextView totalText = holder.findView(R.id.tv_total);
        TextView dailyText = holder.findView(R.id.tv_daily);

        ImageUtils.loadSquareImage14(avatarImg, data.gameIcon);
        nameText.setText(data.gameName);
        // The count is formatted into the resource first, and the result is then parsed with
        // Html.fromHtml, so markup in the resource styles the inserted number.
        totalText.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.gift_daily_total), data.giftTotal)));
        dailyText.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.gift_daily_count), data.giftDayTotal)));

        // The listener is reset on every bind, so a recycled holder always opens the gift dialog
        // for the game it currently shows.
        holder.itemView.setOnClickListener(v -> onGiftItemClick(data, v));
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_all, parent, false));
    }
}

/*
 * Binds the search bar row of the gift zone. Each bind writes the hint string into the search text
 * view, sends a tap on it to the gift search screen, and hides the my-gift entry. The item's own
 * fields are never read.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.gift.model.GiftZoneSearchItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 搜索框行 {@link ItemViewBinder}
 *
 */
public class GiftSearchItemBinder extends ItemViewBinder<GiftZoneSearchItem, SimpleViewHolder> {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_zone_search, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftZoneSearchItem item) {
        TextView tvMainSearch = holder.getView(R.id.tv_main_search);
        TextView tvMyGift = holder.getView(R.id.tv_my_gift);

        // 设置搜索hint信息
        tvMainSearch.setText(ResHelper.getString(R.string.gift_search_text_hint));

        // 设置点击事件
        tvMainSearch.setOnClickListener(v -> openGiftSearch(v));

        // 隐藏我的礼包
        tvMyGift.setVisibility(View.GONE);
    }

    /**
     * 打开礼包搜索
     */
    private static void openGiftSearch(View v) {
        RouterHelper.Gift.openGiftSearch();
    }
}

/*
 * Binds a hot gifts row by placing a grid of games inside it. onBindViewHolder builds a fresh
 * GiftHotItemAdapter over the row's gift list and attaches it to the GridLayout. A grid click
 * passes that adapter and the clicked position to openGiftList, which records a statistics event
 * and opens the game's gift dialog. The constructor's context serves both the adapters and the
 * dialog, so it must be a FragmentActivity.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.module.gift.model.GiftHotItem;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 热门礼包行 {@link ItemViewBinder}
 *
 */
public class GiftHotItemBinder extends ItemViewBinder<GiftHotItem, SimpleViewHolder> {

    /**
     * Used for each new adapter and cast to FragmentActivity to get the fragment manager that
     * shows the gift dialog.
     */
    private Context context;

    public GiftHotItemBinder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_hot, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftHotItem item) {
        GridLayout gridLayout = holder.getView(R.id.grid_gift);
        GiftHotItemAdapter adapter = new GiftHotItemAdapter(context);

        gridLayout.setAdapter(adapter);
        adapter.setItems(item.gifts);

        // The listener captures the adapter from this bind, so a rebind replaces both the adapter
        // and the listener that reads from it.
        gridLayout.setOnItemClickListener((view, position) -> this.openGiftList(adapter, view, position));
    }

    /**
     * 打开礼包列表
     */
    private void openGiftList(GiftHotItemAdapter adapter, View view, int position) {
        StatisticsUtils.trackFuliGifts(context, ResHelper.getString(R.string.event_gift_hot));

        // The position indexes the adapter filled in the same bind, so position 2 maps to the
        // third entry of item.gifts.
        GiftSimpleEntity giftSimpleEntity = (GiftSimpleEntity) adapter.getItem(position);
        GiftUtils.showGameGiftDialog(giftSimpleEntity.gameId, ((FragmentActivity) context).getSupportFragmentManager());
    }

}

/*
 * Binds a newest gifts row that holds a grid of games. Each bind creates a GiftNewestAdapter over
 * item.gifts and attaches it to the GridLayout. A grid click reaches openNewestGiftList, which
 * records a statistics event and opens the clicked game's gift dialog. Unlike the hot gifts
 * binder, it takes the FragmentManager from its constructor instead of casting the context.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.module.gift.model.GiftNewestItem;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 最新礼包行 {@link ItemViewBinder}
 *
 */
public class GiftNewestItemBinder extends ItemViewBinder<GiftNewestItem, SimpleViewHolder> {

    private Context context;
    /**
     * Supplied by the caller and used for every gift dialog this binder opens.
     */
    private FragmentManager fragmentManager;

    public GiftNewestItemBinder(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_newest, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftNewestItem item) {
        GridLayout gridLayout = holder.getView(R.id.grid_gift);
        GiftNewestAdapter adapter = new GiftNewestAdapter(context);

        gridLayout.setAdapter(adapter);
        adapter.setItems(item.gifts);

        // The listener captures this bind's adapter, so a later rebind replaces both the adapter
        // and the listener that reads from it.
        gridLayout.setOnItemClickListener((view, position) -> this.openNewestGiftList(adapter, view, position));
    }

    /**
     * 打开最新礼包列表
     */
    private void openNewestGiftList(GiftNewestAdapter adapter, View view, int position) {
        StatisticsUtils.trackFuliGifts(context, ResHelper.getString(R.string.event_gift_newest));

        // Position 0 maps to the first entry of item.gifts, since the adapter was filled with that
        // list in the same bind.
        GiftSimpleEntity giftSimpleEntity = (GiftSimpleEntity) adapter.getItem(position);
        GiftUtils.showGameGiftDialog(giftSimpleEntity.gameId, fragmentManager);
    }

}

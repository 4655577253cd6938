/*
 * Binds the played-games row as a horizontal RecyclerView of games. The divider decoration is
 * created once in the constructor and shared by every row. Each bind sets a new horizontal
 * LinearLayoutManager and a new GiftSimpleRecyclerAdapter over item.gifts, and that adapter
 * handles clicks on its own items.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.gift.model.GiftPlayItem;
import com.h4399.gamebox.ui.widget.FixedRecyclerView;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

/**
 * 玩过的游戏行 {@link ItemViewBinder}
 *
 */
public class GiftPlayedItemBinder extends ItemViewBinder<GiftPlayItem, SimpleViewHolder> {

    private Context context;
    /**
     * 间隔
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * The decoration is built once so a single instance exists for the binder's life, and the
     * remove-then-add in onBindViewHolder relies on that.
     */
    public GiftPlayedItemBinder(Context context) {
        this.context = context;
        itemDecoration = ItemDecorationHelper.createHorizontalDivider12(context);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_zone_played, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftPlayItem item) {
        FixedRecyclerView recyclerView = holder.getView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Removing before adding stops a recycled holder from collecting the same decoration
        // twice, which would stack the spacing.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);

        GiftSimpleRecyclerAdapter adapter = new GiftSimpleRecyclerAdapter(context, item.gifts);
        recyclerView.setAdapter(adapter);
    }

}

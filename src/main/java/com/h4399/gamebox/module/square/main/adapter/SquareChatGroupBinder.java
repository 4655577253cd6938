/*
 * Binds the chat group entry of the square list as an ItemModuleBlock whose body is a horizontal
 * FixedRecyclerView. Unlike the grid-based binders, the holder builds the list, its layout
 * manager, spacing and SquareChatGroupItemAdapter once. Each bind then only refreshes the header,
 * resets layout params and swaps the adapter's items, so each holder keeps one adapter as rows are
 * reused. The header's more link logs a statistics event and opens the chat group main screen.
 */
package com.h4399.gamebox.module.square.main.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.square.main.model.SquareChatGroupItem;
import com.h4399.gamebox.ui.widget.FixedRecyclerView;
import com.h4399.gamebox.ui.widget.ItemModuleBlock;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * Description : 广场列表-聊天群item
 */
public class SquareChatGroupBinder extends BaseItemViewBinder<SquareChatGroupItem, SquareChatGroupBinder.ViewHolder> {

    public SquareChatGroupBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SquareChatGroupItem item) {
        holder.moduleBlock.setHeaderData(item);
        // Full width and wrapped height are applied again on every bind.
        holder.moduleBlock.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // replaceItems reuses the adapter created in the holder constructor instead of building a
        // new one.
        holder.itemAdapter.replaceItems(item.list);
        holder.moduleBlock.setOnHeaderMoreClickListener(SquareChatGroupBinder::onMoreClick);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(new ItemModuleBlock<>(context));
    }

    private static void onMoreClick(View v) {
        StatisticsUtils.trackResClick(v.getContext(), "square_chatbar", R.string.event_square_chat_group_more);
        RouterHelper.ChatGroup.openChatGroupMain();
    }

    public static class ViewHolder extends SimpleViewHolder {

        ItemModuleBlock<FixedRecyclerView> moduleBlock;
        SquareChatGroupItemAdapter itemAdapter;

        public ViewHolder(ItemModuleBlock<FixedRecyclerView> itemView) {
            super(itemView);
            this.moduleBlock = itemView;
            FixedRecyclerView listView = new FixedRecyclerView(itemView.getContext());
            // Created with a null list; items arrive later through replaceItems in
            // onBindViewHolder.
            itemAdapter = new SquareChatGroupItemAdapter(itemView.getContext(), null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            // A single spacing of 15dp in pixels serves every gap and both outer edges.
            SpacesItemDecoration decoration = new SpacesItemDecoration(ScreenUtils.dp2px(itemView.getContext(), 15));
            listView.addItemDecoration(decoration);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(itemAdapter);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            moduleBlock.addDataView(listView, lp);
        }

        /**
         * Gives each child spacing on its right and bottom, and only the first child spacing on
         * its left too, so a row of three reads gap A gap B gap C gap, with no doubled gap between
         * neighbours.
         */
        static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
            private int spacing;

            public SpacesItemDecoration(int space) {
                this.spacing = space;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                outRect.right = spacing;
                outRect.bottom = spacing;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = spacing;
                }
            }
        }
    }
}

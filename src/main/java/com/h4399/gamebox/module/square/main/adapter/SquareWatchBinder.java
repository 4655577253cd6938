/*
 * Shows the square's watch module as a header block with a horizontally scrolling row of watch
 * tiles. Each ViewHolder builds its nested list once: an ItemModuleBlock whose data area holds a
 * FixedRecyclerView with a horizontal LinearLayoutManager, a spacing decoration and a
 * SquareWatchItemAdapter. onBindViewHolder then only refreshes that structure, pushing the header
 * data, replacing the nested adapter's items with the module's list and wiring the header's more
 * click. Binding never rebuilds the inner RecyclerView, so its adapter and decoration live as long
 * as the holder.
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
import com.h4399.gamebox.module.square.main.model.SquareWatchItem;
import com.h4399.gamebox.ui.widget.FixedRecyclerView;
import com.h4399.gamebox.ui.widget.ItemModuleBlock;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

public class SquareWatchBinder extends BaseItemViewBinder<SquareWatchItem, SquareWatchBinder.ViewHolder> {

    public SquareWatchBinder(Context context) {
        super(context);
    }

    /**
     * Static, so the header listener captures nothing from the holder; it records a resource click
     * under "square_focus", then routes to the full watch screen.
     */
    private static void openWatchMore(View view) {
        StatisticsUtils.trackResClick(view.getContext(), "square_focus", R.string.event_square_watch_more);
        RouterHelper.Square.openSquareWatch();
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SquareWatchItem item) {
        holder.moduleBlock.setHeaderData(item);
        // The block is created in code without layout params, so each bind gives it full width and
        // content height inside its LinearLayout parent.
        holder.moduleBlock.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Replacing the whole list keeps a recycled holder from showing tiles of the module it was
        // bound to before.
        holder.watchAdapter.replaceItems(item.list);
        holder.moduleBlock.setOnHeaderMoreClickListener(v -> openWatchMore(v));
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflater and parent go unused because the block is built in code; context is the field
        // kept by the base binder.
        return new ViewHolder(new ItemModuleBlock<FixedRecyclerView>(context));
    }

    public static class ViewHolder extends SimpleViewHolder {
        ItemModuleBlock<FixedRecyclerView> moduleBlock;
        SquareWatchItemAdapter watchAdapter;

        public ViewHolder(ItemModuleBlock<FixedRecyclerView> moduleBlock) {
            super(moduleBlock);
            this.moduleBlock = moduleBlock;
            FixedRecyclerView recyclerView = new FixedRecyclerView(moduleBlock.getContext());
            // The adapter starts with a null list and gets its items only through replaceItems in
            // onBindViewHolder.
            watchAdapter = new SquareWatchItemAdapter(moduleBlock.getContext(), null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(moduleBlock.getContext());
            // 15 dp is converted to pixels for the current screen density before it reaches the
            // decoration.
            recyclerView.addItemDecoration(new SpacesItemDecoration(ScreenUtils.dp2px(moduleBlock.getContext(), 15)));

            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(watchAdapter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The list goes into the block's data area below the header that setHeaderData fills.
            moduleBlock.addDataView(recyclerView, params);
        }


        static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
            private int spacing;

            public SpacesItemDecoration(int columnSpacing) {
                this.spacing = columnSpacing;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every tile gets the spacing on its right and bottom, so neighbours are separated
                // by exactly one gap; together with the left gap on position 0, a row of three
                // tiles has a gap before, between and after each tile.
                outRect.bottom = outRect.right = spacing;
                //第一个条目左侧也留出间距
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = spacing;
                }
            }

        }
    }
}

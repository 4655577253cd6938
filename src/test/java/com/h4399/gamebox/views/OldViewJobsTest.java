package com.h4399.gamebox.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The older list, scroll and popup views as the old list screens set them up. */
@RunWith(RobolectricTestRunner.class)
public class OldViewJobsTest {

    /** A plain text adapter standing for the old list screens' adapters. */
    static class Texts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** An empty list shows its empty view; filled, it shows the rows plus a loading footer while more can load. */
    @Test
    public void loadMoreListShowsEmptyViewThenRowsAndFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity);
        View empty = new View(activity);
        root.addView(list);
        root.addView(empty);
        activity.setContentView(root);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAutoLoadMoreEnable(true);
        list.setEmptyView(empty);
        Texts texts = new Texts();
        list.setAdapter(texts);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        texts.items.add("a");
        texts.items.add("b");
        texts.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(LoadMoreRecyclerView.TYPE_FOOTER, list.getAdapter().getItemViewType(2));

        list.notifyLoadComplete(false);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The scroll view reports each scroll distance; the drop-down popup shows with the menu width. */
    @Test
    public void scrollViewReportsDistanceAndPopupShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyScrollView scroll = new MyScrollView(activity);
        TextView tall = new TextView(activity);
        tall.setHeight(5000);
        scroll.addView(tall);
        activity.setContentView(scroll);
        AtomicInteger reported = new AtomicInteger();
        scroll.setOnScrollListener(reported::set);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
        scroll.scrollTo(0, 300);
        assertEquals(300, reported.get());

        PopupWindow popup = GBPopupWindow.showAsDropDown(activity, new TextView(activity), tall);
        assertTrue(popup.isShowing());
        assertEquals((int) activity.getResources().getDimension(com.h4399.gamebox.R.dimen.menu_item_width), popup.getWidth());
    }
}

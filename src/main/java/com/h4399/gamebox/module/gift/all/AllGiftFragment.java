/*
 * Shows all gifts grouped under letter headers in a four-span grid, with a side letter bar that
 * jumps to a group. The view model's LiveData supplies the flat list of header, gift and filler
 * items, and its letter-to-position map is read on each letter touch. A letter touch scrolls the
 * list, shows the letter in a floating overlay window and has the overlay's handler hide it after
 * 1500 ms. Scrolls to rows below the screen take two passes: the first brings the row into view
 * and marks it pending, and the scroll listener aligns it once scrolling goes idle.
 */
package com.h4399.gamebox.module.gift.all;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.gift.adapter.AllGiftItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftEmptyItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftKeyItemBinder;
import com.h4399.gamebox.module.gift.model.GiftEmptyItem;
import com.h4399.gamebox.module.gift.model.GiftKeyItem;
import com.h4399.gamebox.ui.widget.FixedRecyclerView;
import com.h4399.gamebox.ui.widget.H5LetterListView;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AllGiftFragment extends H5BaseMvvmFragment<AllGiftViewModel> implements H5LetterListView.OnTouchingLetterChangedListener {
    private H5LetterListView letterListView;
    private FixedRecyclerView recyclerView;

    private MultiTypeAdapter adapter;
    /**
     * Raw list handed to the MultiTypeAdapter at creation; the observer later replaces the
     * adapter's items with each list the view model posts.
     */
    private List items = new ArrayList();
    private TextView overlayTv;

    protected GiftOverlayHandler overlayHandler;
    /**
     * Set when a target row lay below the visible rows; the scroll listener consumes it together
     * with pendingPosition once scrolling stops.
     */
    private boolean scrollPending;
    private int pendingPosition;

    WindowManager windowManager;

    @Override
    protected int getLayoutId() {
        return R.layout.gift_fragment_all;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        TextView searchTv = (TextView) view.findViewById(R.id.tv_search);
        letterListView = (H5LetterListView) view.findViewById(R.id.lv_letter);
        recyclerView = (FixedRecyclerView) view.findViewById(R.id.recycler_view);
        searchTv.setText(ResHelper.getString(R.string.gift_search_text_hint));
        // The overlay is built first because letter touches, enabled in setupRecyclerView, use
        // both overlayTv and overlayHandler.
        setupOverlay();
        setupRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollPending) {
                        scrollPending = false;
                        // Second pass: after the first scroll the row is on screen, so this call
                        // takes the in-screen branch and scrolls the row's top to the top.
                        scrollToPosition(pendingPosition);
                    }
                }
            }
        });

        searchTv.setOnClickListener(AllGiftFragment::onSearchClick);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        viewModel.getGiftsLiveData().observe(this, new Observer<List>() {
            @Override
            public void onChanged(@Nullable List list) {
                // Each posted list replaces the adapter contents wholesale and is followed by a
                // full refresh rather than item-level updates.
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        viewModel.reloadData();
    }

    private void setupRecyclerView() {
        letterListView.setOnTouchingLetterChangedListener(this);
        adapter = new MultiTypeAdapter(items);
        adapter.setTag(getClass().getCanonicalName());
        adapter.register(GiftKeyItem.class, new GiftKeyItemBinder());
        adapter.register(GiftSimpleEntity.class, new AllGiftItemBinder(getFragmentManager()));
        adapter.register(GiftEmptyItem.class, new GiftEmptyItemBinder());

        // Four spans per row: gift entities take two each, so two gifts share a row, while headers
        // and filler items take all four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItems().size() == 0) {
                    // With no items the lookup answers zero instead of indexing into an empty
                    // list.
                    return 0;
                }

                if (adapter.getItems().get(position) instanceof GiftSimpleEntity) {
                    return 2;
                } else {
                    return 4;
                }
            }
        });
        FooterRecyclerAdapter footerAdapter = new FooterRecyclerAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(footerAdapter);
    }

    private void setupOverlay() {
        overlayTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.gift_layout_letter_overlay, null);
        overlayTv.setVisibility(View.INVISIBLE);
        // The overlay window wraps its content and is flagged neither focusable nor touchable, so
        // it takes no input and touches reach the views beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The view stays attached to the activity's window until onDestroy removes it.
        windowManager.addView(overlayTv, params);
        overlayHandler = new GiftOverlayHandler(overlayTv);
    }

    private static void onSearchClick(View view) {
        RouterHelper.Gift.openGiftSearch();
    }

    public static AllGiftFragment newInstance() {
        return new AllGiftFragment();
    }

    private void scrollToPosition(int position) {
        // The first and last attached children give the range of rows currently laid out on
        // screen.
        int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // Example: visible rows 10 to 17. Target 4 scrolls up to it; target 12 scrolls by child
        // 2's top offset so it lands at the top; target 30 scrolls down and is finished by the
        // idle listener.
        if (position < firstPosition) {
            //上方停留，倒序下滑
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastPosition) {
            //一屏内滚动，取出RecyclerView的子View
            int index = position - firstPosition;
            if (index >= 0 && index < recyclerView.getChildCount()) {
                View child = recyclerView.getChildAt(index);
                int top = child.getTop();
                //滑动指定View的Top
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
            // A smooth scroll downward stops once the row enters at the bottom edge, so the
            // pending flag asks for a second, aligning pass.
            scrollPending = true;
            pendingPosition = position;
        }
    }

    @Override
    public void onDestroy() {
        if (windowManager != null) {
            // Removes the overlay only while it is attached, because the window manager throws
            // when asked to remove a view it does not hold.
            if (overlayTv.getParent() != null) {
                windowManager.removeViewImmediate(overlayTv);
            }
        }
        if (overlayHandler != null) {
            // Drops any queued hide message so it cannot run after the fragment is gone.
            overlayHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Letters without a group in the current data are ignored, leaving the list and overlay
        // unchanged.
        if (viewModel.getLetterPositions().containsKey(letter)) {
            int position = viewModel.getLetterPositions().get(letter);
            scrollToPosition(position);
            //展示当前选中的字母
            overlayTv.setText(letter);
            overlayTv.setVisibility(View.VISIBLE);
            //修改Handler的内部消息，避免连续滚动时重复隐藏
            overlayHandler.removeCallbacksAndMessages(null);
            overlayHandler.sendEmptyMessageDelayed(0, 1500);
        }

    }


    private static class GiftOverlayHandler extends Handler {
        /**
         * Held weakly so that a queued hide message does not keep the overlay view alive.
         */
        private WeakReference<TextView> textView;

        public GiftOverlayHandler(TextView textView) {
            this.textView = new WeakReference<>(textView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (textView != null && textView.get() != null) {
                textView.get().setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Base for paged list screens. It keeps the current page number and routes both the list's
 * load-more and the error view's reload button into the subclass's loadPage. Load-more advances
 * the page before loading, refresh resets it to 1, and a subclass calls finishLoadMore when a page
 * request ends so the list can trigger load-more again.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.x9u.library.views.listview.LoadMoreListView;

public abstract class LoadmoreListFragment extends BaseLazyFragment {

    /**
     * 1-based; refresh sets it to 1 and each loadNextPage raises it by one before calling
     * loadPage, so the third load-more asks for page 4.
     */
    protected int page = 1;
    @InjectView(R.id.lv_gamelist)
    LoadMoreListView mListView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListView();
    }

    private void initListView() {
        mListView.setVisibility(View.VISIBLE);
        // 加载更多
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    loadNextPage();
                } else {
                    // Without network the load-more state ends at once and page stays unchanged,
                    // so a later load-more can try the same page again.
                    mListView.onLoadMoreComplete();
                }
            }
        });
    }

    protected void refresh() {
        page = 1;
        loadPage(page);
    }

    protected void loadNextPage() {
        page++;
        loadPage(page);
    }

    /**
     * Null-checked so a request that finishes after the views are unbound does not touch the list.
     */
    protected void finishLoadMore() {
        if (mListView != null)
            mListView.onLoadMoreComplete();
    }

    public abstract void loadPage(int page);

    /**
     * Does nothing unless progressLayout exists; a reload shows the loading view and starts again
     * from page 1.
     */
    public void setupReloadListener() {
        if (progressLayout != null) {
            progressLayout.setOnReloadBtnClickListener(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    showLoadingView();
                    refresh();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_gamelist_layout;
    }
}

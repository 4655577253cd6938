/*
 * Lists album search results in a paged list that reloads whenever a keyword is posted on the bus
 * channel search_key. The observer is registered sticky in initData, so a keyword posted before
 * the fragment existed still loads. The same observer instance is removed in onDestroy.
 */
package com.h4399.gamebox.module.search.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.player.adapter.AlbumCommonItemBinder;
import com.h4399.gamebox.module.search.main.entity.SearchAlbumEntity;
import com.h4399.gamebox.module.search.main.viewmodel.SearchAlbumViewModel;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * des: 专辑搜索Fragment
 */
public class SearchAlbumFragment extends BasePageListFragment<SearchAlbumViewModel, AlbumInfoEntity> {

  /**
   * Kept in a field so onDestroy can remove the exact observer instance that was registered.
   */
  private Observer<String> keywordObserver;

  public SearchAlbumFragment() {
    keywordObserver = this::onKeywordChanged;
  }

  private void onKeywordChanged(String keyword) {
    // Every posted keyword, even a repeat, is set and then triggers onRefresh.
    viewModel.setKeyword(keyword);
    onRefresh();
  }

  public static final SearchAlbumFragment newInstance() {
    return new SearchAlbumFragment();
  }

  @Override
  protected void initData(View contentView, Bundle savedInstanceState) {
    super.initData(contentView, savedInstanceState);
    LiveDataBus.get().with("search_key", String.class).observeSticky(this, keywordObserver);
  }

  @Override
  protected View createHeaderView() {
    // A zero-height placeholder header; dp2px of 0 gives 0 pixels.
    View headView = new View(getContext());
    headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ScreenUtils.dp2px(getContext(), 0.0F)));
    return headView;
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return ItemDecorationHelper.createVerticalDivider8(getActivity());
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
    // Rows are bound by registered class, so only SearchAlbumEntity items use
    // AlbumCommonItemBinder.
    adapter.register(SearchAlbumEntity.class, new AlbumCommonItemBinder());
    return adapter;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LiveDataBus.get().with("search_key", String.class).removeObserver(keywordObserver);
  }
}

/*
 * Shows the game category list in a swipe-to-refresh layout, fed by GameCategoryViewModel.
 * initView finds the views and builds the adapter chain, a MultiTypeAdapter wrapped in a
 * FooterRecyclerAdapter. initData then observes the view model's sub-category list and starts the
 * first load. Each emission stops the spinner and replaces all the adapter's items. A swipe goes
 * through refreshData, which turns the spinner on and reloads through the same observer. The
 * observer uses the adapter and the refresh layout, so initView must have set both before any data
 * arrives.
 */
package com.h4399.gamebox.module.category.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.guide.FunctionGuideUtils;
import com.h4399.gamebox.data.entity.category.SubCategoryEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.category.adapter.CategoryHistoryItemBinder;
import com.h4399.gamebox.module.category.adapter.CategoryItemBinder;
import com.h4399.gamebox.module.category.adapter.CategoryPosterItemBinder;
import com.h4399.gamebox.module.category.model.CategoryHistoryItem;
import com.h4399.gamebox.module.category.model.CategoryPosterItem;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目：游戏盒子
 * 标题：GameCategoryFragment
 * 功能：游戏分类Fragment
 */
public class GameCategoryFragment extends H5BaseMvvmFragment<GameCategoryViewModel> {

  private RecyclerView recyclerView;
  protected SwipeRefreshLayout refreshLayout;

  /**
   * Starting list for the adapter, while later data goes straight to setItems rather than into
   * this list.
   */
  private List<Object> items = new ArrayList<>();
  private MultiTypeAdapter multiTypeAdapter;
  private FooterRecyclerAdapter footerAdapter;

  private void setupRecyclerView(View view) {
    multiTypeAdapter = new MultiTypeAdapter(items);
    multiTypeAdapter.setLifecycleOwner(this);
    multiTypeAdapter.register(CategoryHistoryItem.class, new CategoryHistoryItemBinder());
    multiTypeAdapter.register(CategoryPosterItem.class, new CategoryPosterItemBinder());
    multiTypeAdapter.register(SubCategoryEntity.class, new CategoryItemBinder());
    footerAdapter = new FooterRecyclerAdapter(multiTypeAdapter);
    // Vertical scrolling is disabled here and nested scrolling is turned off below, so the
    // RecyclerView never scrolls its own rows.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(layoutManager);
    // The RecyclerView is given the footer wrapper, which wraps the multi-type adapter that
    // receives the data.
    recyclerView.setAdapter(footerAdapter);
  }

  private void refreshData() {
    // The sub-category observer turns this spinner off when the reloaded list arrives.
    refreshLayout.setRefreshing(true);
    viewModel.reloadData();
  }

  public static GameCategoryFragment newInstance() {
    return new GameCategoryFragment();
  }

  @Override
  protected void initData(View view, Bundle savedInstanceState) {
    // 子类别list列表
    viewModel.getSubCategories().observe(this,
        new Observer<List<SubCategoryEntity>>() {
      @Override
      public void onChanged(@Nullable List<SubCategoryEntity> subCategoryEntityList) {
        // Stops the spinner for both the first load and pull-to-refresh results, since both arrive
        // through this observer.
        refreshLayout.setRefreshing(false);
        // The whole list is replaced and then fully redrawn on every emission, with no per-item
        // diff.
        multiTypeAdapter.setItems(subCategoryEntityList);
        multiTypeAdapter.notifyDataSetChanged();
      }
    });
    // First load, and while the view model's loaded flag is still true this call also shows the
    // loading state.
    viewModel.reloadData();
  }

  /**
   * The no-argument variant does nothing, and all setup happens in the overload that takes a view.
   */
  @Override
  protected void initData() {}

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    recyclerView = view.findViewById(R.id.recycler_view);
    refreshLayout = view.findViewById(R.id.refresh_layout);
    setupRecyclerView(view);
    refreshLayout.setOnRefreshListener(() -> refreshData());
  }

  @Override
  protected Object getPageView() {
    // Returns null until initView has assigned refreshLayout.
    return refreshLayout;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.category_fragment_game;
  }

  /**
   * Picks the horizontal or the vertical guide layout from the flag, and both layouts share the
   * one guide key guide_game_category.
   */
  public void showGuide(boolean horizontal) {
    int layoutId = 0;
    if (horizontal) {
      layoutId = R.layout.h5_guide_game_category;
    } else {
      layoutId = R.layout.h5_guide_game_category2;
    }
    FunctionGuideUtils.showGuide(getActivity(), layoutId, "guide_game_category");
  }
}

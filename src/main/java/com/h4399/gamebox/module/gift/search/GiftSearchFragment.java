/*
 * Shows one of three panels (search history, results or empty) and switches between them with the
 * show*State methods. Keywords arrive through doSearch, either from the activity or from a history
 * tap, are saved to GiftSearchStorage and passed to the view model, whose LiveData returns the
 * full item list to onDataLoaded. Results sit in a MultiTypeAdapter wrapped by a
 * FooterRecyclerAdapter: pulling down reloads, and reaching the footer asks for the next page.
 * searchEditText holds the editor from the last doSearch, so that later history taps can close the
 * keyboard on it.
 */
package com.h4399.gamebox.module.gift.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.data.entity.item.CommonDividerItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.gamebox.module.gift.adapter.GiftQualityItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftSearchGameItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftSearchTitleItemBinder;
import com.h4399.gamebox.module.gift.data.local.GiftSearchStorage;
import com.h4399.gamebox.module.gift.model.GiftSearchTitleItem;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.ui.adapter.CommonDividerItemBinder;
import com.h4399.gamebox.ui.adapter.SearchHistoryAdapter;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.layout.RefreshLayout;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包搜索fragment
 */
public class GiftSearchFragment extends H5BaseMvvmFragment<GiftSearchViewModel> implements SearchHistoryAdapter.ItemClickListener, GiftQualityItemBinder.GifThroughListener {

  private RelativeLayout emptyLayout;
  private RelativeLayout historyLayout;
  private RelativeLayout resultLayout;
  private GridView historyGrid;
  private RecyclerView recyclerView;
  private RefreshLayout refreshLayout;
  private ImageView clearHistoryButton;
  /**
   * Last keyword passed to doSearch.
   */
  private String keyword;
  private EditText searchEditText;

  private SearchHistoryAdapter historyAdapter;
  /**
   * Backing list given to the MultiTypeAdapter when it is built. onDataLoaded later swaps in the
   * view model's list through setItems.
   */
  private List<IDisplayItem> items = new ArrayList<>();
  private MultiTypeAdapter itemAdapter;
  private FooterRecyclerAdapter footerAdapter;

  /**
   * Needs the views found in initView. History is loaded before the grid gets its adapter. The
   * result adapter picks a binder by item class, one each for title rows, game entries, gifts and
   * dividers, matching what the view model puts in its list.
   */
  private void initAdapters() {
    historyAdapter = new SearchHistoryAdapter(getContext(), this);
    refreshHistory();
    historyGrid.setAdapter(historyAdapter);

    itemAdapter = new MultiTypeAdapter(items);
    itemAdapter.setTag(this.getClass().getCanonicalName());
    itemAdapter.register(GiftSearchTitleItem.class, new GiftSearchTitleItemBinder());
    itemAdapter.register(GiftSimpleEntity.class, new GiftSearchGameItemBinder(getFragmentManager()));
    itemAdapter.register(GiftEntity.class, new GiftQualityItemBinder(getActivity(), this));
    itemAdapter.register(CommonDividerItem.class, new CommonDividerItemBinder());
    footerAdapter = new FooterRecyclerAdapter(itemAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(footerAdapter);
    footerAdapter.setLoadMoreEnabled(true);
    footerAdapter.setLoadMoreListener(loading -> loadMore(loading));
    refreshLayout.setOnRefreshListener(() -> refreshData());

  }

  /**
   * refreshHistory switches to the history panel, so the result or empty panel must be chosen
   * after it, or the history panel would stay on top. The footer shows loading when more pages
   * exist and "no more" otherwise. When enableMore is false, the footer is hidden whatever
   * hasMoreData says.
   */
  private void onDataLoaded(DataListWrapper wrapper) {
    refreshLayout.setRefreshing(false);
    refreshHistory();
    if (wrapper.data != null && wrapper.data.size() > 0) {
      showResultState();
      itemAdapter.setItems(wrapper.data);
      itemAdapter.notifyDataSetChanged();
      footerAdapter.resetLoadingFlag();
      if (wrapper.hasMoreData) {
        footerAdapter.showLoading();
      } else {
        footerAdapter.showNoMore();
      }
      if (!wrapper.enableMore) {
        footerAdapter.hideFooter();
      }
    } else {
      showEmptyState();
    }

  }

  /**
   * With storage now empty, showHistoryState hides the history panel, so all three panels end up
   * hidden.
   */
  private void onClearHistoryClick(View v) {
    GiftSearchStorage.getInstance().clearHistory();
    historyAdapter.clear();
    showHistoryState();
  }

  /**
   * The loading flag is ignored. A null view model simply skips the request.
   */
  private void loadMore(boolean loading) {
    if (viewModel != null) {
      viewModel.loadNextPage();
    }
  }

  /**
   * The pull-to-refresh listener calls this. The spinner set here is turned off in onDataLoaded.
   */
  private void refreshData() {
    refreshLayout.setRefreshing(true);
    viewModel.reloadData();
  }

  public static GiftSearchFragment newInstance() {
    return new GiftSearchFragment();
  }

  /**
   * For example, nine saved keywords show the first six in the stored list. Because this ends in
   * showHistoryState, each call also resets the visible panel.
   */
  private void refreshHistory() {
    // Show at most the six latest keywords
    if (GiftSearchStorage.getInstance().getHistory().size() > 6) {
      historyAdapter.setData(GiftSearchStorage.getInstance().getHistory().subList(0, 6));
    } else {
      historyAdapter.setData(GiftSearchStorage.getInstance().getHistory());
    }
    showHistoryState();
  }

  @Override
  protected void initData() {

  }

  /**
   * All observers are tied to this fragment's lifecycle. Any load-status value, such as the
   * networkError the view model posts when a later page fails, turns the footer into its error
   * state. A gift-receive bus event reloads the current search so that results reflect the change.
   */
  @Override
  protected void initData(View view, Bundle bundle) {
    viewModel.getDataLiveData().observe(this, (wrapper) -> onDataLoaded(wrapper));
    viewModel.getUiChangedEventWrapper().getLoadStatusEvent().observe(this, new Observer<LoadStatus>() {
      @Override
      public void onChanged(@Nullable LoadStatus loadStatus) {
        if (footerAdapter != null) {
          footerAdapter.showError();
        }
      }
    });
    LiveDataBus.get().with("event_gift_receive").observeEvent(this, new Observer<Object>() {
      @Override
      public void onChanged(@Nullable Object o) {
        viewModel.reloadData();
      }
    });
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    emptyLayout = view.findViewById(R.id.rl_empty);
    historyLayout = view.findViewById(R.id.rl_history);
    resultLayout = view.findViewById(R.id.rl_result);
    historyGrid = view.findViewById(R.id.grid_search_history);
    recyclerView = view.findViewById(R.id.recycler_view);
    refreshLayout = view.findViewById(R.id.refresh_layout);
    clearHistoryButton = view.findViewById(R.id.iv_clear_history);
    clearHistoryButton.setOnClickListener((v) -> onClearHistoryClick(v));

    initAdapters();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.gift_fragment_search;
  }

  /**
   * Puts the tapped keyword into the activity's box, then searches with the editor remembered from
   * the last doSearch.
   */
  @Override
  public void onItemClick(String keyword) {
    ((GiftSearchActivity) getActivity()).fillSearchText(keyword);
    doSearch(keyword, searchEditText);
  }

  @Override
  public void onThrough(GiftEntity gift) {
    viewModel.loadGameInfo(gift.gameId).observe(this, new Observer<SimpleGameInfoEntity>() {
      @Override
      public void onChanged(@Nullable SimpleGameInfoEntity entity) {
        GiftUtils.showGiftThroughDialog(gift.id, gift.gameId, gift.giftName, entity.test, getActivity().getSupportFragmentManager());
      }
    });
  }

  /**
   * The keyword is saved to history before the request. It is set on the view model before
   * reloadData so that page 1 uses it. The list scrolls back to the top for the new results.
   */
  public void doSearch(String keyword, EditText editText) {
    this.keyword = keyword;
    this.searchEditText = editText;
    GiftSearchStorage.getInstance().addHistory(this.keyword);
    viewModel.setKeyword(keyword);
    viewModel.reloadData();
    recyclerView.scrollToPosition(0);
    EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
  }

  public void showEmptyState() {
    emptyLayout.setVisibility(View.VISIBLE);
    historyLayout.setVisibility(View.GONE);
    resultLayout.setVisibility(View.GONE);
  }

  /**
   * The history panel is visible only while at least one keyword is stored. The other two panels
   * are always hidden.
   */
  public void showHistoryState() {
    if (GiftSearchStorage.getInstance().getHistory().size() > 0) {
      historyLayout.setVisibility(View.VISIBLE);
    } else {
      historyLayout.setVisibility(View.GONE);
    }
    emptyLayout.setVisibility(View.GONE);
    resultLayout.setVisibility(View.GONE);
  }

  public void showResultState() {
    emptyLayout.setVisibility(View.GONE);
    historyLayout.setVisibility(View.GONE);
    resultLayout.setVisibility(View.VISIBLE);
  }
}

/*
 * Lets the user pick a game for a new trend post. The list starts as the current account's record
 * list and switches to keyword search results, and each row has an add button. Searching and
 * clearing both call the view model's setKeyword and then reloadData, so the last keyword set
 * decides what the next page load fetches. The screen closes itself when an event_trend_submit
 * event is posted on the LiveDataBus.
 */
package com.h4399.gamebox.module.interaction.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.interaction.search.adapter.TrendGameListItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

@Route(path = "/interaction/trend/game/search")
public class TrendGameSearchActivity extends
    BasePageListActivity<TrendGameSearchViewModel, GameInfoEntity> {

  private EditText searchEdit;
  private TextView historyTitle;
  private TextView searchButton;
  private ImageButton clearButton;

  /**
   * ==============================================================================================
   *
   * <p>===================================== Init Methods
   * =====================================
   *
   * <p>==============================================================================================
   */
  @Override
  protected void initData() {
    super.initData();
    // Observed with this activity as owner. The payload is ignored, so any posted value, true or
    // false, closes the screen.
    LiveDataBus.get().with("event_trend_submit", Boolean.class).observeEvent(this, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean o) {
        finish();
      }
    });
  }

  @Override
  protected void initView() {
    super.initView();
    searchEdit = findViewById(R.id.txt_search_edit);
    searchButton = findViewById(R.id.txt_search_btn);
    clearButton = findViewById(R.id.btn_search_clear);
    historyTitle = findViewById(R.id.tv_game_history_title);
    // Hidden at start because the field begins empty; the watcher below shows it only while there
    // is text.
    clearButton.setVisibility(View.GONE);

    searchButton.setOnClickListener(this::onSearchClick);
    clearButton.setOnClickListener(this::onClearClick);
    searchEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text instead of the callback arguments. A length of 0 hides
        // the clear button and anything longer shows it.
        int length = searchEdit.getText().toString().length();
        if (length > 0) {
          clearButton.setVisibility(View.VISIBLE);
        } else {
          clearButton.setVisibility(View.GONE);
        }
      }
    });
    searchEdit.setOnEditorActionListener(this::onEditorAction);
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    // items is the list held by the base page-list class. Only one binder is registered, so
    // GameInfoEntity is the only row type this adapter can show.
    MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    adapter.setOwner(this);
    adapter.setOwnerName(this.getClass().getCanonicalName());
    adapter.register(GameInfoEntity.class, new TrendGameListItemBinder(this));
    return adapter;
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return ItemDecorationHelper.createVerticalDivider1px(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.interaction_activity_trend_game_search;
  }

  /** Click events */
  private void onSearchClick(View view) {
    performSearch();
  }

  private void onClearClick(View view) {
    // Clearing sets an empty keyword, which the view model treats as blank, so the reload brings
    // back the record list instead of search results. The history title returns to label that
    // list.
    searchEdit.setText("");
    historyTitle.setVisibility(View.VISIBLE);
    viewModel.setKeyword(searchEdit.getText().toString());
    viewModel.reloadData();
  }

  /**
   * Treats either the keyboard's search action or an Enter key as a search. Returning true
   * consumes the event; any other action returns false and goes to the default handling.
   */
  private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
    boolean isActionSearch = false;
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      isActionSearch = true;
    } else if (keyEvent != null) {
      int keyCode = keyEvent.getKeyCode();
      if (keyCode == KeyEvent.KEYCODE_ENTER) {
        isActionSearch = true;
      }
    }
    if (isActionSearch) {
      // A hardware Enter arrives as a down and an up event, and only the down event searches, so
      // one press runs one search. IME actions come with a null event and always search.
      if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
        performSearch();
      }
      return true;
    } else {
      return false;
    }
  }

  private void performSearch() {
    // The keyboard is hidden before the blank check, so it closes even when the search is refused
    // with a toast.
    KeyBoardUtil.hideSoftInput(this);
    if (StringUtils.isBlank(searchEdit.getText().toString())) {
      ToastUtils.showShortResToast(R.string.txt_trend_game_search_text_empty);
      return;
    }
    // Scrolls back to the top so the new results are seen from their first row.
    pageListController.getRecyclerView().smoothScrollToPosition(0);
    historyTitle.setVisibility(View.GONE);
    // setKeyword also shows the loading state, and reloadData then starts the load for this
    // keyword.
    viewModel.setKeyword(searchEdit.getText().toString());
    viewModel.reloadData();
  }
}

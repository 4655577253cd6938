/*
 * Hosts the search box and swaps the content area between the index, suggestion and result
 * fragments according to the view model's state LiveData. Typing pushes the text to the view model
 * for suggestions. The search button or the keyboard's search key runs doSearch, which stores the
 * keyword and submits the search. The view model's keyword LiveData writes back into the box, and
 * a back press first clears any typed text before leaving the page.
 */
package com.h4399.gamebox.module.search.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseFragment;
import com.h4399.gamebox.module.search.main.viewmodel.SearchViewModel;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.MemoryLeakUtil;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 搜索页面
 */
@Route(path = "/search/main")
public class SearchActivity extends H5BaseMvvmActivity<SearchViewModel> {

  private EditText searchEdit;
  /**
   * The keyword passed in under key_data; it becomes the hint and is searched when the box is left
   * blank.
   */
  private String initialKeyword = "";

  private void setSearchText(String keyword) {
    searchEdit.setText(keyword);
    // Moves the cursor to the end so further typing appends to the pushed keyword.
    searchEdit.setSelection(searchEdit.length());
  }

  private void onFragmentTypeChanged(Integer type) {
    // State 1 shows suggestions, 2 shows results, and any other value, including 0, shows the
    // index page.
    if (type == 1) {
      replaceFragment(SearchKeyFragment.class);
    } else if (type == 2) {
      replaceFragment(SearchResultFragment.class);
    } else {
      replaceFragment(SearchIndexFragment.class);
    }
  }

  private void onSearchClick(View view) {
    StatisticsUtils.trackResClick(this, "search", R.string.event_search_button);
    doSearch();
  }

  private void onClearClick(View view) {
    searchEdit.setText("");
  }

  private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    boolean isSearch = (actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event
        .getKeyCode() == KeyEvent.KEYCODE_ENTER);
    if (isSearch) {
      // A hardware Enter sends both down and up events. Searching only on ACTION_DOWN, or when the
      // IME action comes with no event, keeps one press from searching twice, and returning true
      // consumes both events.
      if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
        doSearch();
      }
      return true;
    }
    return false;
  }

  private void doSearch() {
    KeyBoardUtil.hideSoftInput(this);
    // 未输入内容时使用提示关键字替换
    if (StringUtils.isBlank(searchEdit.getText().toString())) {
      // A blank box takes the initial keyword, so a hint of " abc" searches "abc"; with no initial
      // keyword the field stays empty and the toast below fires.
      searchEdit.setText(StringUtils.isBlank(initialKeyword) ? "" : initialKeyword);
    }
    if (StringUtils.isBlank(searchEdit.getText().toString())) {
      ToastUtils.showShortResToast(R.string.search_top_text_empty);
    } else {
      // setKeyword comes before submitSearch, which is called with no argument.
      viewModel.setKeyword(searchEdit.getText().toString());
      viewModel.submitSearch();
    }
  }

  /**
   * Returns true only when there was text to clear, which lets back handling stop there.
   */
  private boolean clearInputText() {
    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
      searchEdit.setText("");
      return true;
    }
    return false;
  }

  /**
   * 替换Fragment
   *
   * @param cls Fragment 类型
   */
  protected void replaceFragment(Class<? extends H5BaseFragment> cls) {
    addFragment(getSupportFragmentManager(), cls, R.id.fl_content, null);
  }

  @Override
  protected void initData() {
    replaceFragment(SearchIndexFragment.class);
    viewModel.getKeywordLiveData().observe(this, this::setSearchText);
    viewModel.getStateLiveData().observe(this, this::onFragmentTypeChanged);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search;
  }

  @Override
  protected void initViews() {
    ((TextView) findViewById(R.id.txt_search_btn)).setOnClickListener(this::onSearchClick);

    final ImageButton clearButton = (ImageButton) findViewById(R.id.btn_search_clear);
    clearButton.setOnClickListener(this::onClearClick);
    clearButton.setVisibility(View.GONE);

    searchEdit = (EditText) findViewById(R.id.txt_search_edit);
    searchEdit.setHint(StringUtils.isBlank(initialKeyword) ? ResHelper.getString(R.string.search_top_text_hint)
        : " " + initialKeyword);
    searchEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (searchEdit.getText().toString().length() > 0) {
          clearButton.setVisibility(View.VISIBLE);
        } else {
          clearButton.setVisibility(View.GONE);
        }
        String keyword = searchEdit.getText().toString();
        // Skips the suggestion fetch when the text already equals the view model's keyword or the
        // initial keyword. This way text written back by setSearchText, or by doSearch's blank
        // fallback, does not trigger a new fetch.
        if (!viewModel.getKeyword().equals(keyword) && !keyword.equals(initialKeyword)) {
          viewModel.setKeywordAndFetchSuggest(keyword);
        }
      }
    });
    searchEdit.setOnEditorActionListener(this::onEditorAction);
  }

  @Override
  protected void finishPage() {
    // A first back press with text only clears the box; the page closes on the next press.
    if (clearInputText()) {
      return;
    }
    super.finishPage();
  }

  @Override
  protected Object getPageStatusTarget() {
    return findViewById(R.id.fl_content);
  }

  @Override
  protected void parseArguments(Bundle arguments) {
    if (arguments != null) {
      initialKeyword = arguments.getString("key_data", "");
    }
  }

  @Override
  public void onBackPressed() {
    if (clearInputText()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // EditText 内存泄露
    MemoryLeakUtil.clearViewParent(searchEdit);
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    searchEdit.setFocusable(true);
    searchEdit.setFocusableInTouchMode(true);
    searchEdit.requestFocus();
    // Focus and the keyboard are requested on every start, so returning to the page reopens input.
    KeyBoardUtil.showSoftInput(SearchActivity.this, searchEdit);
  }

}

/*
 * Runs the gift search screen: a search box with a search button and a clear button above one
 * GiftSearchFragment that shows history, results or an empty panel. Typing, the keyboard search
 * action and the search button all lead to performSearch, which hands the trimmed keyword to the
 * fragment. The text watcher and performSearch both call into searchFragment, so the fragment from
 * createFragment must exist before they fire. The fragment calls back through fillSearchText when
 * a history keyword is tapped.
 */
package com.h4399.gamebox.module.gift.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.ToastUtils;

@Route(path = "/gift/search")
public class GiftSearchActivity extends H5SingleFragmentActivity implements View.OnClickListener {

  private GiftSearchFragment searchFragment;
  private TextView searchButton;
  private EditText searchEdit;
  private ImageButton clearButton;

  /**
   * Returns true to consume the IME search action or an Enter key, and false for anything else. A
   * hardware Enter sends a down and an up event, so the search runs only on ACTION_DOWN to avoid
   * searching twice. Soft-keyboard actions arrive with a null event and search at once.
   */
  private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH
        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
      if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
        performSearch();
      }
      return true;
    }
    return false;
  }

  /**
   * Focus is cleared by performSearch, the clear button and fillSearchText, so each of these also
   * hides the keyboard through this handler.
   */
  private void onSearchFocusChanged(View view, boolean hasFocus) {
    if (!hasFocus) {
      KeyBoardUtil.hideSoftInput(this);
    }
  }

  /**
   * A keyword of only spaces, such as "   ", trims to empty and just shows the toast. Clearing
   * focus before searching closes the keyboard. The EditText is passed on so the fragment can keep
   * it for later history searches.
   */
  private void performSearch() {
    String keyword = searchEdit.getText().toString().trim();
    if (TextUtils.isEmpty(keyword)) {
      ToastUtils.showShortResToastIn(this, R.string.gift_tip_search_content_empty);
      searchEdit.requestFocus();
    } else {
      searchEdit.clearFocus();
      searchFragment.doSearch(keyword, searchEdit);
    }
  }

  private void bindClickListeners() {
    searchButton.setOnClickListener(this);
    clearButton.setOnClickListener(this);
  }

  private void initSearchInput() {
    searchEdit.setHint(R.string.gift_search_text_hint);
    searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    // The check uses the untrimmed text, so a single space still shows the clear button. Emptying
    // the box sends the fragment back to its history panel.
    searchEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (searchEdit.getText().toString().length() > 0) {
          clearButton.setVisibility(View.VISIBLE);
        } else {
          clearButton.setVisibility(View.GONE);
          searchFragment.showHistoryState();
        }
      }
    });
    searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    searchEdit.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));

    // Focuses the box and opens the keyboard on entry, so the user can type straight away.
    searchEdit.requestFocus();
    KeyBoardUtil.showSoftInput(this, searchEdit);
  }

  /**
   * 初始化View
   */
  @Override
  protected void initView() {
    super.initView();
    clearButton = findViewById(R.id.btn_search_clear);
    searchButton = findViewById(R.id.tv_search_btn);
    searchEdit = findViewById(R.id.edit_search);
    initSearchInput();
    bindClickListeners();
  }

  @Override
  protected Fragment createFragment() {
    searchFragment = GiftSearchFragment.newInstance();
    return searchFragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.gift_activity_search;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_search_btn) {
      performSearch();
    } else if (v.getId() == R.id.btn_search_clear) {
      // Clearing the text fires the watcher above, which hides this button and shows the history
      // panel.
      searchEdit.getText().clear();
      searchEdit.clearFocus();
    }
  }

  /**
   * setText fires the text watcher, so the clear button appears. Clearing focus also hides the
   * keyboard.
   */
  public void fillSearchText(String keyword) {
    searchEdit.setText(keyword);
    searchEdit.clearFocus();
  }
}

/*
 * Runs the game search screen, with a text field on top and a SearchResultFragment below that
 * shows hot words, suggestions and results. Typing non-empty text shows the clear button and
 * starts a suggestion stream once. That stream debounces input, asks GameSearchService for
 * keywords and hands them to the fragment. Emptying the field switches the fragment back to hot
 * words. A search from the button, the IME search action or the Enter key passes the trimmed
 * keyword to the fragment, and picks made in the fragment come back through the SearchCallBack
 * methods, which fill the field and drop its focus.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GameSearchService;
import com.h4399.gamebox.fragments.SearchResultFragment;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.rx.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GameSearchActivity extends BaseActivity implements SearchResultFragment.SearchCallBack {
    private static final String TAG = GameSearchActivity.class.getSimpleName();
    @InjectView(R.id.search_top_edit)
    EditText mEtSearch;
    @InjectView(R.id.search_top_clear)
    ImageButton mIbClear;


    private SearchResultFragment searchResultFragment;
    /**
     * Holds the live suggestion stream; bindSearchInput checks it to avoid subscribing twice.
     */
    private Subscription mSearchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_search);
        getWindow().setBackgroundDrawable(null);

        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.requestFocus();
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any remaining character keeps the stream and the clear button. Deleting the last
                // one resets the fragment to hot words, with the list, connective and no-data
                // views hidden.
                if (mEtSearch.getText().toString().length() > 0) {
                    bindSearchInput();
                    mIbClear.setVisibility(View.VISIBLE);
                } else {
                    mIbClear.setVisibility(View.GONE);
                    searchResultFragment.showHotWords();
                    searchResultFragment.hideListView();
                    searchResultFragment.hideConnective();
                    searchResultFragment.hideNoData();
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key; returning true
                // consumes the event, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onSearchClick();
                    return true;
                }
                return false;
            }
        });
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the soft keyboard, which is why several handlers below clear
                // focus after changing the text.
                if (!hasFocus) {
                    CommonUtils.hideKeyboard(mEtSearch);
                }
            }
        });
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        // A new instance is always created. On recreation it is replaced by the fragment the
        // manager restored under the key written in onSaveInstanceState, so the field points at
        // the attached fragment.
        searchResultFragment = (SearchResultFragment) SearchResultFragment.instantiate(this, SearchResultFragment.class.getName());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                   .replace(R.id.search_container, searchResultFragment)
                    .commit();
        } else {
            searchResultFragment = (SearchResultFragment) getSupportFragmentManager().getFragment(savedInstanceState,
                    SearchResultFragment.class.getName());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, SearchResultFragment.class.getName(), searchResultFragment);
    }

    //返回键点击事件
    @OnClick(R.id.search_top_back)
    public void onBackClick() {
        mEtSearch.clearFocus();
        finish();
    }

    //清除键点击事件
    @OnClick(R.id.search_top_clear)
    public void onClearClick() {
        mEtSearch.getText().clear();
        mEtSearch.clearFocus();
    }

    //搜索建点击事件
    @OnClick(R.id.search_top_searchbtn)
    public void onSearchClick() {
        // Trimming makes input of only spaces count as empty: it gets a toast and focus back in
        // the field. Otherwise focus is cleared, which also hides the keyboard, before the
        // fragment runs the search.
        String keyword = mEtSearch.getText().toString().trim();
        // 搜索关键词为空时，不允许搜索
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortToast(R.string.tip_search_content_empty);
            mEtSearch.requestFocus();
        } else {
            mEtSearch.clearFocus();
            searchResultFragment.search(keyword);
        }
    }

    private void bindSearchInput() {
        // Returns early while a previous stream is still subscribed. After an error the subscriber
        // ends and reports itself unsubscribed, so the next non-empty text change builds a new
        // stream.
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            return;
        }
        // Text changes are debounced by 200 ms, so typing a then b within that time issues one
        // request, for ab. The filter drops blank text and text arriving while the field has no
        // focus, such as a picked hot word followed by clearFocus. switchMap unsubscribes from the
        // previous request when newer text arrives, so stale suggestions are not shown.
        mSearchSubscription = RxTextView.textChanges(mEtSearch)
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .filter(new Func1() {
                    @Override
                    public Object call(Object obj) {
                        return hasKeyword((CharSequence) obj);
                    }

                    public Boolean hasKeyword(CharSequence charSequence) {
                        return mEtSearch.hasFocus() && charSequence.toString().trim().length() > 0;
                    }
                })
                .switchMap(new Func1() {
                    @Override
                    public Object call(Object obj) {
                        return fetchKeywords((CharSequence) obj);
                    }

                    public Observable<?> fetchKeywords(CharSequence charSequence) {
                        return GameSearchService.getInstance()
                                .getSearchKeywords(charSequence.toString());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        ResponseDataModel responseDataModel = (ResponseDataModel) obj;
                        // Suggestions are paired with the field's current trimmed text, read at
                        // delivery time rather than the text that was sent.
                        searchResultFragment.showSearchSuggestions((List) responseDataModel.getData(),
                                mEtSearch.getText().toString().trim());
                    }
                }, new Action1() {
                    @Override
                    public void call(Object obj) {
                        handleError((Throwable) obj);
                    }

                    public void handleError(Throwable throwable) {
                        LogUtils.error(TAG, "--throwable---->" + throwable);
                        // On failure the error is logged and the fragment gets nulls for both the
                        // list and the keyword.
                        searchResultFragment.showSearchSuggestions(null, null);
                    }
                });
        compositeSubscription.add(mSearchSubscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "GameSearchActivity";
    }

    @Override
    public void onHotWordSelected(String hotKeyword) {
        // Only a hot-word pick is reported to EventUtils, with the trimmed word; the field then
        // receives the untrimmed word.
        EventUtils.onSearchHotKeywordClick(this, hotKeyword.trim());
        mEtSearch.setText(hotKeyword);
        mEtSearch.clearFocus();
    }

    @Override
    public void onConnectiveSelected(String connective) {
        // Setting the text fires the text watcher. Clearing focus right after means the filter's
        // focus check drops this text when it arrives after the debounce.
        mEtSearch.setText(connective);
        mEtSearch.clearFocus();
    }

    @Override
    public void onHistorySelected(String keyword) {
        mEtSearch.setText(keyword);
        mEtSearch.clearFocus();
    }

    @Override
    public void onHotWordsLayoutTouched() {
        mEtSearch.clearFocus();
    }
}

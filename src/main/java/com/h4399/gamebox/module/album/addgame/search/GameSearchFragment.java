/*
 * Lets the user search for games and add each one to, or remove it from, the album whose id was
 * passed to newInstance. A search starts from the search button or the keyboard's search or enter
 * key: the text is trimmed, checked for being blank, stripped of special characters, handed to
 * GameSearchViewModel as the keyword, and the list is reloaded. Results are drawn by
 * AlbumAddGameItemBinder, which reports taps back through onGameOperate. A tap toggles the game on
 * the server from its exist flag, updates that flag locally, redraws the list and posts true on
 * the "album_game_change" bus channel.
 */
package com.h4399.gamebox.module.album.addgame.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.item.CommonSearchEmptyItem;
import com.h4399.gamebox.module.album.addgame.adapter.AlbumAddGameItemBinder;
import com.h4399.gamebox.module.album.addgame.adapter.AlbumSearchEmptyItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.InputFiltersUtils;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 合集添加游戏-搜索页面
 *
 */
public class GameSearchFragment extends BasePageListFragment<GameSearchViewModel, DataEntity>
        implements AlbumAddGameItemBinder.OnGameOperateListener {

    /**
     * Argument key written by newInstance and read back in handleArguments.
     */
    private static final String KEY_ALBUM_ID = "key_album_id";
    /**
     * Last trimmed input; it is set by onEditorAction or onSearchClicked just before doSearch
     * reads it.
     */
    private String searchKeyword;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView searchButton;
    private String albumId;

    /**
     * 添加游戏
     *
     * @param entity 游戏数据
     */
    private void addGame(final AlbumGameInfoEntity entity) {
        // When ConditionUtils.checkCanProceed returns false, no request is sent and the entity is
        // left unchanged.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // The callback does not read the emitted Boolean. Each value it receives marks the game as
        // in the album (exist = 1), redraws every row so the binder shows the new state, and
        // notifies observers of album_game_change.
        viewModel.addGame(albumId, entity.gameId).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                entity.exist = 1;
                adapter.notifyDataSetChanged();
                LiveDataBus.get().with("album_game_change", Boolean.class).setValue(true);
            }
        });
    }


    /**
     * 移除游戏
     *
     * @param entity 游戏数据
     */
    private void removeGame(final AlbumGameInfoEntity entity) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // Mirror of addGame: each emitted value sets exist back to 0 so the row shows the game as
        // not in the album.
        viewModel.removeGame(albumId, entity.gameId).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                entity.exist = 0;
                adapter.notifyDataSetChanged();
                LiveDataBus.get().with("album_game_change", Boolean.class).setValue(true);
            }
        });
    }


    /**
     * 执行搜索操作
     */
    private void doSearch() {
        // The keyword is filtered before it is stored, so the request sees the cleaned text and
        // not the raw input. reloadData then starts a new request using it.
        viewModel.setKeyword(InputFiltersUtils.removeSpecialChars(searchKeyword));
        viewModel.reloadData();
        EmoticonsKeyboardUtils.closeSoftKeyboard(getActivity());
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Makes the soft keyboard show a search key; presses of it arrive in onEditorAction as
        // IME_ACTION_SEARCH.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text; findViews hides it at
                // first, since the field starts empty.
                if (searchEdit.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        // 搜索
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        // Input filters from InputFiltersUtils restrict what can be typed, on top of the character
        // stripping done in doSearch.
        searchEdit.setFilters(InputFiltersUtils.createFilters());
        clearButton.setOnClickListener(this::onClearClicked);
        searchButton.setOnClickListener(this::onSearchClicked);
    }

    /**
     * 查找View
     *
     * @param view 根布局
     */
    private void findViews(View view) {
        searchEdit = view.findViewById(R.id.edit_search);
        clearButton = view.findViewById(R.id.iv_delete);
        searchButton = view.findViewById(R.id.tv_search_btn);
        clearButton.setVisibility(View.GONE);
    }


    /**
     * 软键盘搜索事件
     *
     * @param v        v
     * @param actionId 事件ID
     * @param event    事件
     *
     * @return 是否已处理
     *
     * @see TextView.OnEditorActionListener#onEditorAction(TextView, int, KeyEvent)
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the IME search action or a hardware enter key. One enter press sends
        // ACTION_DOWN and then ACTION_UP; only ACTION_DOWN goes on, so a single press runs one
        // search and the up event is just consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            searchKeyword = searchEdit.getText().toString().trim();
            if (StringUtils.isBlank(searchKeyword)) {
                ToastUtils.showShortResToast(R.string.txt_search_content_empty);
                // Returning false on blank input leaves the action unhandled; only the toast
                // reports it.
                return false;
            }
            doSearch();
            return true;
        }
        return false;
    }

    private void onClearClicked(View view) {
        searchEdit.setText("");
    }

    private void onSearchClicked(View view) {
        searchKeyword = searchEdit.getText().toString().trim();
        if (StringUtils.isBlank(searchKeyword)) {
            ToastUtils.showShortResToast(R.string.txt_search_content_empty);
            return;
        }

        // On this path checkCanProceed must also pass before searching. The keyboard path in
        // onEditorAction does not call it.
        if (!ConditionUtils.checkCanProceed()) return;

        doSearch();
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // 禁用下拉刷新功能
        pageListController.getRefreshLayout().setEnabled(false);
        findViews(contentView);
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_fragment_game_search;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        // albumId is null if the arguments lack KEY_ALBUM_ID.
        albumId = args.getString(KEY_ALBUM_ID);
    }

    public static GameSearchFragment newInstance(String albumId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ALBUM_ID, albumId);
        GameSearchFragment fragment = new GameSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The albumId is pushed into the view model here, and requestPage uses it on every search.
        if (viewModel != null) {
            viewModel.setAlbumId(albumId);
        }
    }

    @Override
    protected void updateList(DataListWrapper wrapper) {
        super.updateList(wrapper);
        // 滚动到顶部。
        if (viewModel.getPage() == 1) {
            pageListController.scrollToPosition(0);
        }
    }

    @Override
    public void onGameOperate(AlbumGameInfoEntity entity) {
        // exist == 1 means the game is already in the album, so a tap removes it. Any other value
        // adds it.
        if (entity.exist == 1) {
            removeGame(entity);
        } else {
            addGame(entity);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter oAdapter) {
        // Two row types are registered: game rows that report taps to this fragment, and the
        // single CommonSearchEmptyItem placeholder that the view model posts when a search finds
        // nothing.
        oAdapter.register(AlbumGameInfoEntity.class, new AlbumAddGameItemBinder(this));
        oAdapter.register(CommonSearchEmptyItem.class, new AlbumSearchEmptyItemBinder());
        return oAdapter;
    }

}

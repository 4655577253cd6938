/*
 * Builds a two-tab pager for adding games to an album: the first tab searches games, the second
 * lists play history, and both receive the album id that arrives in the fragment arguments.
 * initView creates the tab controller, and initData, which uses it, relies on that having run
 * first. initData fills the controller with the two child fragments and their titles and closes
 * the soft keyboard when the history tab is chosen.
 */
package com.h4399.gamebox.module.album.addgame;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseFragment;
import com.h4399.gamebox.module.album.addgame.history.PlayHistoryFragment;
import com.h4399.gamebox.module.album.addgame.search.GameSearchFragment;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加游戏到专辑界面：
 * 包含搜索游戏、游戏历史两个 Tab
 */
public class AlbumGameAddFragment extends H5BaseFragment {

    private TabsLayoutController tabsController;
    private String albumId;

    /**
     * Stores the album id under the same "key_album_id" key that handleArguments reads back.
     */
    public static AlbumGameAddFragment newInstance(String albumId) {
        AlbumGameAddFragment fragment = new AlbumGameAddFragment();
        Bundle args = new Bundle();
        args.putString("key_album_id", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isPageStatusEnabled() {
        return false;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        tabsController = new TabsLayoutController(getChildFragmentManager(), contentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_fragment_add_game;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        albumId = bundle.getString("key_album_id");
    }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState) {
        // Order matters: index 0 is search and index 1 is history, matching both the order of the
        // title array and the index check in the tab listener below.
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(GameSearchFragment.newInstance(albumId));
        fragments.add(PlayHistoryFragment.newInstance(albumId));
        String[] titles = ResHelper.getStringArray(R.array.album_add_tabs_titles);
        tabsController.setFragments(fragments, titles);
        tabsController.setOnPageChangeListener(new TabsLayoutController.OnPageChangeListener() {
            @Override
            public void onTabSelected(int index) {
                // 切换到游戏历史时收起键盘
                if (index == 1) {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(getActivity());
                }
            }
        });
    }

    @Override
    protected void reloadData(View contentView) {
        // 暂无处理
    }
}

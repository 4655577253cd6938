/*
 * Shows the game part of a player's home page in four sections: medals, play history, created
 * albums and favorite albums. initView finds the views and builds one controller per kind of
 * content. initData then subscribes to the profile LiveData of the view model shared with the host
 * activity and hands each list to its controller, or shows the empty view when all four lists are
 * empty. An album deletion travels from the album controller through deleteAlbum to the view model
 * and ends in a reload. A bus event for deleted play records also triggers a reload.
 */
package com.h4399.gamebox.module.usercenter.game;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.usercenter.UserProfileInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.usercenter.game.controller.UserGameAlbumController;
import com.h4399.gamebox.module.usercenter.game.controller.UserGameHistoryController;
import com.h4399.gamebox.module.usercenter.game.controller.UserGameMedalController;
import com.h4399.gamebox.module.usercenter.game.listener.AlbumDeleteListener;
import com.h4399.gamebox.module.usercenter.homepage.UserHomePageViewModel;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ObjectUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 玩家主页游戏信息内容 fragment
 */
public class UserGameFragment extends H5BaseMvvmFragment<UserHomePageViewModel> {
    private LinearLayout containerView;

    // empty
    private NestedScrollView emptyView;

    // controller
    private UserGameMedalController medalController;
    private UserGameHistoryController historyController;
    private UserGameAlbumController albumController;

    private String userId;
    /**
     * True only when medals, history games, created albums and favorite albums are all null or
     * empty; a single non-empty list is enough to keep the content path.
     */
    private boolean isGameDataEmpty(UserProfileInfoEntity nav) {
        return ObjectUtils.isEmpty(nav.medals)
                && ObjectUtils.isEmpty(nav.historyGames)
                && ObjectUtils.isEmpty(nav.userAlbums)
                && ObjectUtils.isEmpty(nav.favoriteAlbums);
    }

    @Override
    protected void initData(final View container, final Bundle savedInstanceState) {
        viewModel.getProfileLiveData().observe(this,
            new Observer<UserProfileInfoEntity>() {
                @Override
                public void onChanged(@Nullable final UserProfileInfoEntity userProfileInfoEntity) {
                    // In the empty branch no controller is called, so each section keeps whatever
                    // it was last given while the empty view is shown.
                    if (isGameDataEmpty(userProfileInfoEntity)) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        medalController.setMedals(userProfileInfoEntity.medals);
                        historyController.setHistory(userProfileInfoEntity.historyGames);
                        albumController.setUserAlbums(userProfileInfoEntity.userAlbums);
                        albumController.setFavoriteAlbums(userProfileInfoEntity.favoriteAlbums);
                    }
                }
            });

        // Any play record deletion posted on the bus reloads the profile, but only when this
        // page's userId is the current account; pages of other players ignore the event.
        LiveDataBus.get().with("event_game_play_record_delete").observeEvent(this, new Observer<Object>() {
            @Override
            public void onChanged(final Object event) {
                if (H5UserManager.getInstance().isCurrentAccount(userId)) {
                    viewModel.reloadData();
                }
            }
        });
    }


    @Override
    protected void initView(final View container, final Bundle savedInstanceState) {
        containerView = container.findViewById(R.id.ll_container);

        emptyView = container.findViewById(R.id.nsv_empty);

        // 在这里初始化组件
        medalController = new UserGameMedalController(container);

        // Both controllers capture userId at construction, so handleArguments must already have
        // stored it before initView runs, or they keep null.
        historyController = new UserGameHistoryController(container, userId);

        albumController = new UserGameAlbumController(container, userId);
        albumController.setAlbumDeleteListener(new AlbumDeleteListener() {
            @Override
            public void onAlbumDelete(@NotNull final String albumId) {
                deleteAlbum(albumId);
            }
        });
    }

    private void deleteAlbum(final String albumId) {
        // The Boolean result is not inspected, so true and false both lead to a reload. Each
        // deletion also registers another observer tied to this fragment's lifecycle.
        viewModel.deleteItem(albumId).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean result) {
                // 刷新数据
                viewModel.reloadData();
            }
        });
    }

    @Override
    protected Object getPageView() {
        return containerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_fragment_game;
    }

    @Override
    protected void initData() {
        // Do nothing
    }

    public static UserGameFragment newInstance(final String userId) {
        final UserGameFragment fragment = new UserGameFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in handleArguments.
        args.putString("key_user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(final Bundle bundle) {
        super.handleArguments(bundle);
        this.userId = bundle.getString("key_user_id");
    }

    /**
     * Scoped to the activity rather than to this fragment, so the fragment gets the same view
     * model instance as the host activity and any other fragment that asks the same way. The
     * fragment argument is unused.
     */
    @Override
    protected UserHomePageViewModel createViewModel(final Fragment fragment) {
        // 要使用宿主 Activity 的作用域来创建 ViewModel
        return ViewModelProviders.of(getActivity()).get(UserHomePageViewModel.class);
    }
}

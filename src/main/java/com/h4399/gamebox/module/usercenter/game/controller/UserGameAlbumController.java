/*
 * Manages two album sections on the player page, one for the player's created albums and one for
 * favorite albums. Each section is a header with a "more" action and a vertical list of at most
 * three entries. The constructor finds and styles the views, then creates one adapter per list.
 * setUserAlbums and setFavoriteAlbums later show or hide a section and fill it. Only the
 * created-album adapter reports deletions, and they reach the listener set by
 * setAlbumDeleteListener.
 */
package com.h4399.gamebox.module.usercenter.game.controller;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.usercenter.game.adapter.UserGameAlbumAdapter;
import com.h4399.gamebox.module.usercenter.game.listener.AlbumDeleteListener;
import com.h4399.gamebox.ui.widget.HeaderItemView;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

/**
 * 玩家游戏专辑页面管理 controller。
 */
public class UserGameAlbumController {

    private Context context;
    private String userId;
    private View rootView;

    private HeaderItemView userAlbumHeader;
    private RecyclerView userAlbumList;
    private UserGameAlbumAdapter userAlbumAdapter;

    private HeaderItemView favoriteAlbumHeader;
    private RecyclerView favoriteAlbumList;
    private UserGameAlbumAdapter favoriteAlbumAdapter;
    //专辑删除监听器
    private AlbumDeleteListener deleteListener;

    /**
     * All setup happens in the constructor, so rootView must already contain both headers and both
     * recycler views.
     */
    public UserGameAlbumController(final View rootView, final String userId) {
        this.rootView = rootView;
        this.userId = userId;
        this.context = rootView.getContext();
        init();
    }

    private void init() {
        // findViews must run first. setupAdapters attaches adapters to the RecyclerView fields it
        // assigns, and setupHeaders is called from inside it.
        findViews();
        setupAdapters();
    }

    private void setupAdapters() {
        // 初始化 Adapter
        userAlbumAdapter = new UserGameAlbumAdapter(context, userId, true);
        favoriteAlbumAdapter = new UserGameAlbumAdapter(context, userId, false);
        // Deletion is wired on the created-album adapter only, so removing a favorite is never
        // reported through this controller.
        userAlbumAdapter.setDeleteListener(this::notifyAlbumDeleted);
        userAlbumList.setAdapter(userAlbumAdapter);
        favoriteAlbumList.setAdapter(favoriteAlbumAdapter);

        // 设置埋点的来源
        userAlbumAdapter.setSource(ResHelper
            .getString(R.string.event_user_home_user_album_enter));
        favoriteAlbumAdapter.setSource(ResHelper
            .getString(R.string.event_user_home_favorite_album_enter));
    }

    private void setupHeaders() {
        userAlbumHeader.setTitleText(ResHelper.getString(R.string.user_home_page_user_album));
        userAlbumHeader.setMoreVisible(true);
        userAlbumHeader.setOnMoreClickLister(this::onUserAlbumMoreClick);
        favoriteAlbumHeader.setTitleText(ResHelper
            .getString(R.string.user_home_page_favorite_album));
        favoriteAlbumHeader.setMoreVisible(true);
        favoriteAlbumHeader.setOnMoreClickLister(this::onFavoriteAlbumMoreClick);
    }

    private void findViews() {
        userAlbumHeader = rootView.findViewById(R.id.view_title_user_album);
        userAlbumList = rootView.findViewById(R.id.recycler_user_album);
        favoriteAlbumHeader = rootView.findViewById(R.id.view_title_favorite_album);
        favoriteAlbumList = rootView.findViewById(R.id.recycler_favorite_album);
        userAlbumHeader.getTitleTextView().getPaint().setFakeBoldText(false);
        favoriteAlbumHeader.getTitleTextView().getPaint().setFakeBoldText(false);
        userAlbumList.setLayoutManager(new LinearLayoutManager(context));
        userAlbumList.addItemDecoration(
            ItemDecorationHelper.createVerticalDivider15(context));
        favoriteAlbumList.setLayoutManager(new LinearLayoutManager(context));
        favoriteAlbumList.addItemDecoration(
            ItemDecorationHelper.createVerticalDivider15(context));
        setupHeaders();
    }

    private void hideFavoriteAlbums() {
        favoriteAlbumHeader.setVisibility(View.GONE);
        favoriteAlbumList.setVisibility(View.GONE);
    }

    private void hideUserAlbums() {
        userAlbumHeader.setVisibility(View.GONE);
        userAlbumList.setVisibility(View.GONE);
    }

    /**
     * Forwards a deletion from the adapter to the outside listener. If no listener has been set,
     * the deletion is dropped silently, so the listener must be set right after construction, as
     * the fragment does.
     */
    private void notifyAlbumDeleted(final String albumId) {
        if (deleteListener != null) {
            deleteListener.onAlbumDelete(albumId);
        }

    }

    private void onUserAlbumMoreClick(final View view) {
        StatisticsUtils.trackClick(context, "mine_homepage_game",
            ResHelper.getString(R.string.event_user_home_user_album_more));
        // On the logged-in user's own page this opens their album screen from context. On another
        // player's page it opens that player's album list by userId.
        if (H5UserManager.getInstance().isCurrentAccount(userId)) {
            RouterHelper.Album.openMyAlbums(context);
        } else {
            RouterHelper.Album.openUserAlbums(userId);
        }
    }

    private void onFavoriteAlbumMoreClick(final View view) {
        StatisticsUtils.trackClick(context, "mine_homepage_game",
            ResHelper.getString(R.string.event_user_home_favorite_album_more));
        // Opens the favorites screen for userId with the fixed second argument 1, whoever is
        // viewing.
        RouterHelper.UserCenter.openMyFavorite(userId, 1);
    }

    private void showFavoriteAlbums() {
        favoriteAlbumHeader.setVisibility(View.VISIBLE);
        favoriteAlbumList.setVisibility(View.VISIBLE);
    }


    private void showUserAlbums() {
        userAlbumHeader.setVisibility(View.VISIBLE);
        userAlbumList.setVisibility(View.VISIBLE);
    }

    /**
     * 设置玩家收藏的专辑，如果传入 null 或 empty 集合，则会隐藏标题和列表，显示为没有数据的状态。
     */
    public void setFavoriteAlbums(@Nullable final List<AlbumInfoEntity> favoriteAlbums) {
        if (ObjectUtils.isEmpty(favoriteAlbums)) {
            hideFavoriteAlbums();
        } else {
            showFavoriteAlbums();
            // Only the first three albums are shown. With five albums, subList(0, 3) passes
            // indices 0 to 2, and a list of three or fewer is passed as is. subList is a view
            // backed by the caller's list, not a copy.
            if (favoriteAlbums.size() > 3) {
                favoriteAlbumAdapter.replaceItems(favoriteAlbums.subList(0, 3));
            } else {
                favoriteAlbumAdapter.replaceItems(favoriteAlbums);
            }
        }
    }

    /**
     * 设置玩家创建的专辑，如果传入 null 或 empty 集合，则会隐藏标题和列表，显示为没有数据的状态。
     */
    public void setUserAlbums(@Nullable final List<AlbumInfoEntity> userAlbums) {
        if (ObjectUtils.isEmpty(userAlbums)) {
            hideUserAlbums();
        } else {
            showUserAlbums();
            // Capped at three as for favorites, e.g. eight albums show the first three; the
            // header's "more" action leads to the full list.
            if (userAlbums.size() > 3) {
                userAlbumAdapter.replaceItems(userAlbums.subList(0, 3));
            } else {
                userAlbumAdapter.replaceItems(userAlbums);
            }

        }
    }

    /**
     * @param listener 设置专辑删除监听器
     */
    public void setAlbumDeleteListener(final AlbumDeleteListener listener) {
        // Can be replaced at any time, because notifyAlbumDeleted reads the field at each deletion
        // and the latest listener receives it.
        this.deleteListener = listener;
    }
}

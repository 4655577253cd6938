/*
 * Album home fragment with three tabs (hot, newest, player) and an optional ad icon fed by
 * AlbumHomeViewModel. initView reads the starting tab from the arguments and finds the views.
 * initData(View, Bundle) then fills the tabs and observes the ad LiveData, and initData() starts
 * the ad request. initData(View, Bundle) relies on initView having run, because it uses the tab
 * controller and icon set up there. A reload shows the loading state and requests the ads again.
 */
package com.h4399.gamebox.module.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumAdEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.album.hot.AlbumHotFragment;
import com.h4399.gamebox.module.album.newest.AlbumNewestFragment;
import com.h4399.gamebox.module.album.player.AlbumPlayerFragment;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumHomeFragment extends H5BaseMvvmFragment<AlbumHomeViewModel> {

    private CoordinatorLayout coordinatorLayout;
    private ImageView recommendIcon;
    private ImageView createAlbumButton;
    private TabsLayoutController tabsController;
    /**
     * Starting tab index from the key_position argument, default 0; applied once the tabs are
     * filled.
     */
    private int position;

    private void showAd(AlbumAdEntity.AdEntity ad) {
        // 没有广告或图标为空时隐藏广告
        if (ad == null || StringUtils.isBlank(ad.icon)) {
            recommendIcon.setVisibility(View.GONE);
            return;
        }
        recommendIcon.setVisibility(View.VISIBLE);
        ImageUtils.loadRoundedImage(recommendIcon, ad.icon, R.drawable.icon_placeholder_banner);
        // The listener captures this ad, so each non-blank ad replaces the previous click target.
        recommendIcon.setOnClickListener(v -> onAdClick(ad, v));

    }

    private static void onCreateAlbumClick(View view) {
        // Opens creation by path directly, without the etiquette check that the activity's create
        // button runs first.
        RouterHelper.navigateToPath("/album/create");
    }

    private static void onAdClick(AlbumAdEntity.AdEntity ad, View view) {
        H5ViewClickUtils.jumpToPage(ad.action);
    }

    public static AlbumHomeFragment newInstance(int tabPosition) {
        AlbumHomeFragment fragment = new AlbumHomeFragment();
        Bundle args = new Bundle();
        // initView reads this key back, so it requires these arguments to be set, as this factory
        // does.
        args.putInt("key_position", tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化tab布局，并监听广告数据
     */
    @Override protected void initData(@NonNull View contentView, @Nullable Bundle savedInstanceState) {

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AlbumHotFragment.newInstance());
        fragments.add(AlbumNewestFragment.newInstance());
        fragments.add(AlbumPlayerFragment.newInstance());
        String[] tabsTitles = ResHelper.getStringArray(R.array.album_tabs_titles);
        tabsController.setFragments(fragments, tabsTitles);
        tabsController.setCurrentTab(this.position);

        viewModel.getAdLiveData().observe(this, new Observer<AlbumAdEntity.AdEntity>() {
            @Override public void onChanged(@Nullable AlbumAdEntity.AdEntity adEntity) {
                // The icon is shown first, but showAd hides it again for a null ad or a blank
                // icon, so that visibility is the one that lasts. A null arrives when the
                // ViewModel clears the ad after an offline error.
                recommendIcon.setVisibility(View.VISIBLE);
                showAd(adEntity);
            }
        });
    }

    /**
     * 初始化视图，并设置点击监听
     */
    @Override protected void initView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        this.position = arguments.getInt("key_position", 0);

        coordinatorLayout = contentView.findViewById(R.id.coordinator);
        recommendIcon = contentView.findViewById(R.id.iv_recommend_icon);
        // Hidden until an ad with an icon arrives, so no empty icon shows while loading.
        recommendIcon.setVisibility(View.GONE);
        createAlbumButton = contentView.findViewById(R.id.iv_create_album);
        tabsController = new TabsLayoutController(getChildFragmentManager(), contentView);
        createAlbumButton.setOnClickListener(AlbumHomeFragment::onCreateAlbumClick);
    }

    @Override protected Object getPageView() {
        return coordinatorLayout;
    }

    @Override protected boolean isPageStatusEnabled() {
        return true;
    }

    @Override protected int getLayoutId() {
        return R.layout.album_fragment_home;
    }

    @Override protected void reloadData(View v) {
        if (viewModel != null) {
            // reload posts the loading state before loadData subscribes, so the loading page shows
            // while ads are fetched again. The null check skips both calls when there is no
            // ViewModel yet.
            viewModel.reload();
            viewModel.loadData();
        }
    }

    @Override protected void initData() {
        viewModel.loadData();
    }

    public void selectTab(int position) {
        // Needs initView to have run, because tabsController is created there.
        tabsController.setCurrentTab(position);
    }
}

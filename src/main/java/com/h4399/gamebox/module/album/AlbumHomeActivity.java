/*
 * Album home screen, reachable at the route /album/home, with two tabs (official albums and player
 * albums) under the album title. Each tab selection is reported to statistics with the tab's text.
 * The create button runs an etiquette check, and its callback opens album creation.
 */
package com.h4399.gamebox.module.album;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseTabActivity;
import com.h4399.gamebox.module.album.official.AlbumOfficialFragment;
import com.h4399.gamebox.module.album.player.AlbumPlayerFragment;
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter;
import com.h4399.gamebox.utils.EtiquetteUtils;
import com.h4399.gamebox.utils.StatisticsUtils;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@Route(path = "/album/home")
public class AlbumHomeActivity extends H5BaseTabActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.album_activity_home;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.txt_title_album);
    }

    @Override
    public void onTabSelected(@NotNull TabLayout.Tab tab, int position) {
        super.onTabSelected(tab, position);
        // The label sent is the tab's displayed text, so renaming a tab title changes the tracked
        // value.
        StatisticsUtils.trackClick(this, "newalbum", tab.getText().toString());
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.iv_create_album).setOnClickListener(this::onCreateAlbumClick);
    }

    private void onCreateAlbumClick(View view) {

        EtiquetteUtils.checkEtiquette(this, this::onCreateAlbumResult);
    }

    /**
     * Returns Unit to match the Kotlin function type that EtiquetteUtils.checkEtiquette takes.
     */
    private Unit onCreateAlbumResult(Boolean result) {
        // Only a true result opens the create page; a false result leaves the user on this screen.
        if (result) {
            RouterHelper.Album.openCreateAlbum(this);
        }
        return null;
    }

    @Override
    public void onAdapterReady(@NotNull CommonViewPagerAdapter adapter) {
        // Insertion order fixes tab positions: official is 0 and player is 1.
        adapter.addFragmentWithTitle(AlbumOfficialFragment.newInstance(), "官方");
        adapter.addFragmentWithTitle(AlbumPlayerFragment.newInstance(), "玩家");
    }
}

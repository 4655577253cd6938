/*
 * Hosts the add-game-to-album screen: it reads the album id from the launch bundle under
 * "key_album_id" and passes it to the single AlbumGameAddFragment it creates, with the title set
 * after the base toolbar setup.
 */
package com.h4399.gamebox.module.album.addgame;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

/**
 * 添加游戏到专辑界面
 */
@Route(path = "/album/addgame")
public class AlbumGameAddActivity extends H5SingleFragmentActivity {

    private String albumId;

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        albumId = bundle.getString("key_album_id");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.txt_album_game_add);
    }

    @Override
    protected Fragment createFragment() {
        return AlbumGameAddFragment.newInstance(albumId);
    }
}

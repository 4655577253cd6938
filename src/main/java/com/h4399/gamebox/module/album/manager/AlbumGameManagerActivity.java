/*
 * Screen at the /album/manager route that hosts one AlbumGameManagerFragment. It passes on the
 * album id read from the key_album_id argument and sets the album manager title on the toolbar.
 */
package com.h4399.gamebox.module.album.manager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

@Route(path = "/album/manager")
public class AlbumGameManagerActivity extends H5SingleFragmentActivity {
    private String albumId;

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        albumId = args.getString("key_album_id");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.txt_album_manager);
    }

    @Override
    protected Fragment createFragment() {
        return AlbumGameManagerFragment.newInstance(this.albumId);
    }
}

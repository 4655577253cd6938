/*
 * Shows all albums of one user: it reads the user id from its launch arguments, titles the toolbar
 * and hosts a UserAlbumFragment for that id.
 */
package com.h4399.gamebox.module.album.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

/**
 * <p>描述：个人的所有合集</p>
 */
@Route(path = "/album/user")
public class UserAlbumActivity extends H5SingleFragmentActivity {

    private String userId;

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // A missing key yields null, which is then passed on to the fragment as is.
        userId = arguments.getString("key_user_id");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.txt_album_list);
    }

    @Override
    protected Fragment createFragment() {
        return UserAlbumFragment.newInstance(userId);
    }
}

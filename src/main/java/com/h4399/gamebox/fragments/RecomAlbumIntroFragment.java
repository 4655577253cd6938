/*
 * Supplies only a layout id to the base fragment, giving a stateless screen with a fixed
 * recommended-album introduction.
 */
package com.h4399.gamebox.fragments;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;

/**
 * 推荐专辑介绍
 */
public class RecomAlbumIntroFragment extends BaseFragment {
    public static RecomAlbumIntroFragment newInstance() {
        return new RecomAlbumIntroFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recom_album_intro;
    }
}

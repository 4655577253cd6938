/*
 * Supplies the two tabs of a PK detail screen: the PK detail pager at position 0 and the score
 * update page at position 1. The game id, PK id, uid and PK mode held here are passed into the
 * fragments when getItem creates them.
 */
package com.h4399.gamebox.adapters;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.fragments.PKDetailPagerFragment;
import com.h4399.gamebox.fragments.PKScoreUpdateFragment;

/**
 * PK详情页标签页的适配器
 */
public class PKDetailTabAdapter extends FragmentPagerAdapter {
    /**
     * Stays 0 unless setPkMode is called.
     */
    private int pkMode;
    private String gameId;
    private String pkId;
    private String uid;

    public PKDetailTabAdapter(FragmentManager fm, String gameId, String pkId, String uid) {
        super(fm);
        this.gameId = gameId;
        this.pkId = pkId;
        this.uid = uid;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = PKDetailPagerFragment.newInstance(gameId, pkId, pkMode);
        } else {
            fragment = PKScoreUpdateFragment.newInstance();
            // These extra_game_id, extra_pk_id and extra_uid keys must match the ones the score
            // update fragment reads.
            Bundle args = new Bundle();
            args.putString("extra_game_id", gameId);
            args.putString("extra_pk_id", pkId);
            args.putString("extra_uid", uid);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * FragmentPagerAdapter reuses fragments it has already created, so this setter and setUid only
     * affect pages whose fragment has not been created yet.
     */
    public void setPkMode(int pkMode) {
        this.pkMode = pkMode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

/*
 * Builds the three pages of a game's PK screen. Page 0 and page 1 are PK list pages told apart by
 * an extra type of "pk" or "rate", and every other page is the game integral page. Every page gets
 * the game and its own position as arguments.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.h4399.gamebox.fragments.GameIntegralFragment;
import com.h4399.gamebox.fragments.PKPagerFragment;
import com.h4399.gamebox.models.GameInfo;

public class GamePKTabsAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private GameInfo game;

    public GamePKTabsAdapter(FragmentManager fm, Context context, GameInfo game) {
        super(fm);
        this.context = context;
        this.game = game;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages 0 and 1 share one fragment type and differ only in the "extra_type" argument;
        // position 2 gets none.
        Fragment fragment;
        Bundle bundle =new Bundle();
        if (position == 0) {
            fragment = PKPagerFragment.newInstance();
            bundle.putString("extra_type", "pk");
        } else if (position == 1) {
            fragment = PKPagerFragment.newInstance();
            bundle.putString("extra_type", "rate");
        } else {
            fragment = GameIntegralFragment.newInstance();
        }
        // The game must be Serializable to go into the bundle; the same game object is given to
        // every page.
        bundle.putSerializable("extra_game_info",this.game);
        bundle.putInt("extra_position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at three pages, matching the three branches in getItem.
        return 3;
    }
}

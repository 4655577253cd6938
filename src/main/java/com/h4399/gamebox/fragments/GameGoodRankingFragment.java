/*
 * Acts as an ImageCommentFragment whose type is set to "good" in onCreate. The static
 * loadArguments only creates a new instance and sets no arguments.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;

public class GameGoodRankingFragment extends ImageCommentFragment {

    public static GameGoodRankingFragment loadArguments() {
        GameGoodRankingFragment mFragment = new GameGoodRankingFragment();
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so it replaces any type the parent set there.
        type = "good";

    }
}

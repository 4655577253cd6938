/*
 * Hosts a GameNewsFragment for the game passed in the intent, under a title bar whose back button
 * finishes the activity. onCreate first sets a generic title. loadGameInfo then replaces it with a
 * game-specific one. showNewsFragment must come after that, because it passes gameInfo to the
 * fragment.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.GameNewsFragment;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.views.TitleBar;

public class GameNewsActivity extends BaseActivity {
    public static final String TAG = GameNewsActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    /**
     * Stays null when the intent has no game extra. The fragment is then created with null.
     */
    private GameInfo gameInfo = null;

    private Fragment newsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        getWindow().setBackgroundDrawable(null);
        setupTitleBar();
        loadGameInfo();
        showNewsFragment();
    }

    private void loadGameInfo() {
        if (getIntent().hasExtra("extra_game_info")) {
            gameInfo = (GameInfo) getIntent().getSerializableExtra(
                    "extra_game_info");
            // Fills the game_news_title format string with the game's title, overriding the
            // default title that setupTitleBar set.
            mTitleBar.setTitle(String.format(getString(R.string.game_news_title),
                    gameInfo.getTitle()));
        }
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(R.string.game_detail_game_news);
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showNewsFragment() {
        newsFragment = GameNewsFragment.newInstance(gameInfo);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation, the FragmentManager restores the fragment already in the container.
        // The new instance is only committed when the container is empty, which avoids stacking a
        // duplicate.
        if (fragmentManager.findFragmentById(R.id.container) == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, newsFragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

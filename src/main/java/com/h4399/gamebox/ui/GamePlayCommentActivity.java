/*
 * Shows the comments for one game. It reads the game id from the intent, sets the title bar so its
 * back button finishes the activity, and places a GamePlayCommentFragment for that id in the
 * container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.GamePlayCommentFragment;
import com.h4399.gamebox.views.TitleBar;

public class GamePlayCommentActivity extends BaseActivity {

    protected String gameId;

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        readGameId();
        initTopBar();
        initFragment();
    }

    private void readGameId() {
        // The id is null when the extra is absent, and the value goes to the fragment unchanged.
        gameId = getIntent().getStringExtra("extra_game_id");
    }

    private void initTopBar() {
        mTopBar.setTitle(R.string.comment_title);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of adding a second one.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, GamePlayCommentFragment.newInstance(gameId)).commit();
        }
    }


    @Override
    protected String getPageName() {
        return this.getLocalClassName();
    }
}

/*
 * Shows comments for one game. A game id taken from the launching intent is given to a
 * GameCommentFragment, which sits under a title bar whose back action finishes the activity.
 * readGameId must run before initFragment, which copies gameId into the fragment's arguments.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.GameCommentFragment;
import com.h4399.gamebox.views.TitleBar;

public class TextCommentActivity extends BaseActivity {

    public static final String TAG = TextCommentActivity.class.getSimpleName();
    private Fragment fragment;
    private String gameId;

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        readGameId();
        initTitleBar();
        initFragment();
    }

    private void readGameId() {
        // The intent must carry extras, because a null bundle makes this call throw. A missing key
        // gives a null id.
        gameId = getIntent().getExtras().getString("extra_game_id");
    }

    private void initTitleBar() {
        mTitleBar.setTitle(getString(R.string.comment_title));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextCommentActivity.this.finish();
            }
        });
    }

    private void initFragment() {
        fragment = GameCommentFragment.newInstance();
        Bundle args = new Bundle();
        // The value is read from the intent key extra_game_id and handed on under the argument key
        // game_id.
        args.putString("game_id", gameId);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.container);
        // Attached only when the container is empty. A recreated activity keeps the restored
        // fragment and its original arguments, and the freshly built one is dropped.
        if (null == oldFragment) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

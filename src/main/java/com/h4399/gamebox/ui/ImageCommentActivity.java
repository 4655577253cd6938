/*
 * Opens an image comment screen for one game, using a GameInfo and an optional CommentInfo passed
 * in the launching intent. onCreate reads the extras before it builds the title bar and the
 * fragment, because both use them. The title bar shows the game's title and has a back button that
 * finishes the activity. The fragment shown depends on whether a comment was passed.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.ImageCommentFragment;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.views.TitleBar;

public class ImageCommentActivity extends BaseActivity {
    private static final String classSimpleName = MyMessageActivity.class.getSimpleName();

    protected CommentInfo commentInfo;
    protected GameInfo gameInfo;

    @InjectView(R.id.action_topbar)TitleBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        readIntentExtras();
        initTitleBar();
        loadFragment();
    }

    private void readIntentExtras() {
        // Callers must supply "extra_game_info". initTitleBar calls getTitle on this value without
        // a null check.
        gameInfo = (GameInfo) getIntent().getSerializableExtra("extra_game_info");
        // When "extra_comment" is absent, commentInfo stays null, and loadFragment then builds the
        // fragment from the game alone.
        if (getIntent().hasExtra("extra_comment")) {
            commentInfo = (CommentInfo) getIntent().getSerializableExtra("extra_comment");
        }
    }

    private void initTitleBar() {
        mTopBar.setTitle(gameInfo.getTitle());
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageCommentActivity.this.finish();
            }
        });
    }

    private void loadFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        if (fragment == null) {
            // With a comment, the fragment is built for that comment within the game; without one,
            // it is built from gameInfo only. In both cases, replace runs only when the container
            // is empty.
            fragment = commentInfo == null ? ImageCommentFragment.newInstanceWithGameInfo(gameInfo) : ImageCommentFragment.newInstanceWithComment(gameInfo, commentInfo);
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        // Reports the class name relative to the application package as the page name, not the
        // simple class name.
        return getLocalClassName();
    }
}

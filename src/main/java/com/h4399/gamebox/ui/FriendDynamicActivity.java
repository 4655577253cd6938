/*
 * Shows the friends' activity feed: it inflates the general layout, gives the title bar a back
 * button that finishes the activity, and places a FriendDynamicFragment into the container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.FriendDynamicFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 好友动态
 */
public class FriendDynamicActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleBar, since mTopBar has to be bound from it by
        // then.
        setContentView(R.layout.activity_general);
        initTitleBar();
        addFriendDynamicFragment();
    }

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    private void initTitleBar() {
        mTopBar.setTitle(R.string.action_friend_dynamic);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Add FriendDynamicFragment
     */
    protected void addFriendDynamicFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Skips the transaction when a fragment already sits in the container, for example after
        // recreation, so the restored fragment is not duplicated.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction()
                    .replace(R.id.container, FriendDynamicFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        // The page name comes from getLocalClassName rather than a literal, so moving or renaming
        // the class changes the reported value.
        return getLocalClassName();
    }
}

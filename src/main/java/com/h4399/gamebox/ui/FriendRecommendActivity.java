/*
 * Shows recommended friends: it inflates the general layout, gives the title bar a back button
 * that finishes the activity, and places a FriendRecommendFragment into the container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.FriendRecommendFragment;
import com.h4399.gamebox.views.TitleBar;

public class FriendRecommendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initTitleBar reads mTopBar, which must already be bound
        // from this layout.
        setContentView(R.layout.activity_general);
        initTitleBar();
        addFriendRecommendFragment();
    }

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    private void initTitleBar() {
        mTopBar.setTitle(R.string.action_friend_recommend);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Add FriendRecommendFragment
     */
    protected void addFriendRecommendFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Only an empty container gets a new fragment, so one restored by the FragmentManager
        // after recreation stays the single instance.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction()
                    .replace(R.id.container, FriendRecommendFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        // The name is derived from the class through getLocalClassName, so it follows any rename
        // or move of this activity.
        return getLocalClassName();
    }

}

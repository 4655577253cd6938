/*
 * Shows the feedback screen: it inflates the general layout, sets up a title bar whose back button
 * closes the activity, and places a FeedbackFragment into the container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.FeedbackFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * The content view has to be set before initTitleBar runs, because mTopBar comes from that
     * layout and must already be bound by the injector, or the title calls fail on null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        initTitleBar();
        addFeedbackFragment();
    }

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    private void initTitleBar() {
        mTopBar.setTitle(R.string.action_name_feedback);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void addFeedbackFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Adds a fragment only when the container is empty, so a fragment that the FragmentManager
        // restores after recreation is kept and no second one is added on top of it.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction()
                    .replace(R.id.container, FeedbackFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        return "FeedbackActivity";
    }

}

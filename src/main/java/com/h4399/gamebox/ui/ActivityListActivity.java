/*
 * Shows the activity list. onCreate reads an optional source flag, sets up the title bar, then
 * puts a new ActivityListFragment into the container. A flag of 4399 makes both the title-bar back
 * button and the system back key also open the main screen.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.ActivityListFragment;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.TitleBar;

public class ActivityListActivity extends BaseActivity {
    @InjectView(R.id.activity_list_titlebar)
    TitleBar mTitleBar;

    private int sourceFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        loadExtras();
        setupTitleBar();
        // The replace runs on every onCreate, including after recreation, so a restored fragment
        // in fl_activity_container is swapped for a new one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_activity_container, ActivityListFragment.newInstance())
                .commit();
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_flag")) {
            // The -1 default applies only when the extra exists but is not an int; without the
            // extra the field keeps 0.
            sourceFlag = intent.getIntExtra("extra_flag", -1);
        }
    }

    private void setupTitleBar() {
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setTitle(R.string.activity_list);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen is opened before finish only for the 4399 flag; otherwise back
                // simply closes this screen.
                if (sourceFlag == 4399) {
                    IntentUtils.openMainClearTop(ActivityListActivity.this);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the 4399 flag also opens the main screen.
        super.onBackPressed();
        if (sourceFlag == 4399) {
            IntentUtils.openMainClearTop(ActivityListActivity.this);
        }
    }

    @Override
    protected String getPageName() {
        return ActivityListActivity.class.getSimpleName();
    }
}

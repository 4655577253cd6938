/*
 * Hosts an activity-detail screen in a single fragment container. onCreate reads the title and an
 * optional source flag from the intent extras, titles the bar, then adds an
 * ActivityDetailFragment. When the flag equals 4399, both the title-bar back button and the system
 * back key also open the main screen through IntentUtils.openMainClearTop.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.ActivityDetailFragment;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.TitleBar;

public class ActivityDetailActivity extends BaseActivity {

    public static final String TAG = ActivityDetailActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    private String activityTitle;
    private Fragment contentFragment;
    /**
     * Stays 0 when "extra_flag" is absent, so only an explicit 4399 changes back navigation.
     */
    private int sourceFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        loadExtras();
        setupTitleBar();
        showContentFragment();
    }

    private void loadExtras() {
        // Precondition: the launching intent carries extras, because args is used directly.
        Bundle args = getIntent().getExtras();
        activityTitle = args.getString("extra_activity_title");
        if (args.containsKey("extra_flag")) {
            sourceFlag = args.getInt("extra_flag");
        }
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(activityTitle);
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen is opened before finish, so a flagged launch lands there instead
                // of just closing.
                if (sourceFlag == 4399) {
                    IntentUtils.openMainClearTop(ActivityDetailActivity.this);
                }
                finish();
            }
        });
    }

    private void showContentFragment() {
        contentFragment = ActivityDetailFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        // Adds the fragment only when fm.findFragmentById(R.id.container) returns null; contentFragment is
        // created either way.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, contentFragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        // The page name is TAG, the class's simple name.
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; after it, a 4399 flag also opens the main screen.
        super.onBackPressed();
        if (sourceFlag == 4399) {
            IntentUtils.openMainClearTop(ActivityDetailActivity.this);
        }
    }
}

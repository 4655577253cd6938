/*
 * Hosts IntegralActivityFragment below a titled bar. An optional int extra, "extra_flag", is read
 * when the activity is created and kept in sourceFlag. When it equals 4399, leaving the screen
 * also opens the main screen with clear-top. This applies to both the title bar's back button and
 * the system back key.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.IntegralActivityFragment;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.TitleBar;

public class IntegralActivity extends BaseActivity {

    public static final String classSimpleName = IntegralActivity.class.getSimpleName();
    @InjectView(R.id.action_topbar) TitleBar mTitleBar;

    /**
     * Stays 0 when the launching intent has no "extra_flag". Only the value 4399 changes how back
     * behaves.
     */
    private int sourceFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        readIntentExtras();
        initTitleBar();
        loadFragment();
    }

    private void readIntentExtras() {
        if (getIntent().hasExtra("extra_flag")) {
            sourceFlag = getIntent().getIntExtra("extra_flag", -1);
        }
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.txt_game_activity);
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this path the main screen is opened first, and then the activity finishes.
                if (sourceFlag == 4399) {
                    IntentUtils.openMainClearTop(IntegralActivity.this);
                }
                IntegralActivity.this.finish();
            }
        });
    }

    private void loadFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, IntegralActivityFragment.newInstance()).commit();
        }
    }

    @Override
    protected String getPageName() {
        return classSimpleName;
    }

    @Override
    public void onBackPressed() {
        // Here the default back handling runs first, which finishes the activity by default, and
        // the main screen is opened afterwards. This is the reverse of the order used in the title
        // bar listener.
        super.onBackPressed();
        if (sourceFlag == 4399) {
            IntentUtils.openMainClearTop(IntegralActivity.this);
        }
    }
}

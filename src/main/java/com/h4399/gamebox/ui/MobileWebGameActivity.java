/*
 * Hosts a single web-game fragment under a title bar and remembers an integer launch flag from the
 * intent. onCreate reads the flag, wires the title bar's back button, then places the fragment in
 * the container. Both back paths finish the screen. When the flag equals 4399, they also reopen
 * the main screen with clear-top.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.MobileWebGameFragment;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.TitleBar;

public class MobileWebGameActivity extends BaseActivity {

    public static final String pageName = MobileWebGameActivity.class.getSimpleName();

    private Fragment contentFragment;

    /**
     * Stays 0 when the intent carries no extras or has no extra_flag key.
     */
    private int launchFlag;

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        loadExtras();

        setupTitleBar();

        setupFragment();
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();

        if (null != extras && extras.containsKey("extra_flag")) {
            launchFlag = extras.getInt("extra_flag");
        }
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(R.string.title_mobile_web_game);
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here the main screen opens before finish, while onBackPressed opens it after the
                // default back handling.
                if (launchFlag == 4399) {
                    IntentUtils.openMainClearTop(MobileWebGameActivity.this);
                }
                finish();
            }
        });
    }

    private void setupFragment() {
        contentFragment = MobileWebGameFragment.newInstance();
        // a lazy fragment loads once shown; no pager here tells it so
        contentFragment.setUserVisibleHint(true);

        FragmentManager buffer = getSupportFragmentManager();
        // A new fragment is built on every create, but it is added only to an empty container, so
        // a fragment restored there is kept.
        if (buffer.findFragmentById(R.id.container) == null)
            buffer.beginTransaction().replace(R.id.container, contentFragment).commit();
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (launchFlag == 4399) {
            IntentUtils.openMainClearTop(MobileWebGameActivity.this);
        }
    }
}

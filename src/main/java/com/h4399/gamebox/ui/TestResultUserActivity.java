/*
 * Hosts a TestResultUserFragment under a title bar whose back action finishes the activity.
 * onCreate reads a string flag from the launching intent, then sets up the title bar, then builds
 * the fragment from that flag. The order matters because initFragment reads the flag that
 * readIntentExtras sets.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.TestResultUserFragment;
import com.h4399.gamebox.views.TitleBar;

public class TestResultUserActivity extends BaseActivity {
    private static final String TAG = "TestResultUserActivity";

    protected String flag;

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);

        readIntentExtras();
        initTitleBar();
        initFragment();
    }

    /**
     * 获取参数
     */
    private void readIntentExtras() {
        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // fragment unchanged.
        flag = getIntent().getStringExtra("extra_flag");
    }

    /**
     * 初始化导航栏
     */
    private void initTitleBar() {
        mTopBar.setTitle(R.string.action_test_result_user);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestResultUserActivity.this.finish();
            }
        });
    }

    /**
     * 初始化Fragment
     */
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        // A fragment is created only for an empty container, so a restored fragment keeps the flag
        // it was first built with. The method is protected, so subclasses can replace this step.
        if (fragment == null) {
            fragment = TestResultUserFragment.newInstance(flag);
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

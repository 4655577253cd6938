/*
 * Shows the exchange screen for one dress item. It reads extra_type and extra_detail_id from the
 * intent extras. The type chooses between the avatar fragment and the background fragment, and
 * either one receives the detail id. The title bar shows the dress mall info title, and its back
 * button finishes the activity.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.DressExchangeAvatarFragment;
import com.h4399.gamebox.fragments.DressExchangeBgFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 装扮兑换界面
 */
public class DressExchangeActivity extends BaseActivity {
    private static final String TAG = "DressExchangeActivity";

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    protected String type;
    protected String detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        loadArguments();
        setupTopBar();
        setupFragment();
    }

    private void loadArguments() {
        // Requires the launching intent to carry extras. A missing extra_detail_id gives null,
        // which is passed to the fragment.
        Bundle bundles = getIntent().getExtras();
        type = bundles.getString("extra_type");
        detailId = bundles.getString("extra_detail_id");
    }

    private void setupTopBar() {
        mTopBar.setTitle(R.string.action_name_dress_mall_info);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    protected void setupFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragments = fm.findFragmentById(R.id.container);
        if (fragments == null) {
            // Only the exact string "1" selects the avatar fragment. Any other value, for example
            // "2" or "", selects the background fragment. type must not be null, because equals is
            // called on it.
            if (type.equals("1")) {
                fm.beginTransaction().replace(R.id.container, DressExchangeAvatarFragment.newInstance(detailId)).commit();
            } else {
                fm.beginTransaction().replace(R.id.container, DressExchangeBgFragment.newInstance(detailId)).commit();
            }
        }
    }
}

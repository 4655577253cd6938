/*
 * Hosts the ranking screen: a title bar whose back action finishes the activity, above a container
 * that holds a TarentoRankingFragment. onCreate sets the shared general layout, then sets up the
 * title bar, then the fragment.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.TarentoRankingFragment;
import com.h4399.gamebox.views.TitleBar;

public class TarentoRankingActivity extends BaseActivity {
    public static final String TAG = TarentoRankingActivity.class.getSimpleName();
    private Fragment fragment;

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);

        // initTitleBar runs right after setContentView and needs mTitleBar to be bound by then.
        initTitleBar();
        initFragment();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.txt_tarento_ranking);
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TarentoRankingActivity.this.finish();
            }
        });
    }

    private void initFragment() {
        // A new fragment is built on every create but attached only when the container is empty.
        // After recreation the fragment manager has already restored the earlier one, so no second
        // copy is added.
        fragment = TarentoRankingFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.container);
        if (null == oldFragment) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

/*
 * Shows the dress mall in a single fragment built from the extra_type string. The title bar shows
 * the dress mall title, and its back button finishes the activity.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.DressMallFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 装扮商城
 */
public class DressMallActivity extends BaseActivity {
    private static final String TAG = "DressMallActivity";

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        loadArguments();
        setupTopBar();
        setupFragment();
    }

    private void loadArguments() {
        // Null when the extra is absent. It is passed unchanged to DressMallFragment.newInstance.
        type = getIntent().getStringExtra("extra_type");
    }

    private void setupTopBar() {
        mTopBar.setTitle(R.string.action_name_dress_mall);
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
        // The mall fragment is created and committed only when the container is empty. A restored
        // fragment is reused, and the intent type is not read again for it.
        if (fragments == null) {
            fm.beginTransaction().replace(R.id.container, DressMallFragment.newInstance(type)).commit();
        }
    }
}

/*
 * Shows the add-to-list screen for one game as a full activity. The title bar uses the
 * txt_add_to_list text, and its back button finishes the activity. Below it, a
 * CollectionToListFragment is built from the game id in the intent extras and placed in the
 * general container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.CollectionToListFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 收藏到列表界面
 */
public class CollectionToListActivity extends BaseActivity {
    public static final String TAG = CollectionToListActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    private Fragment fragment;
    private String gameId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        loadArguments();
        setupTitleBar();
        setupFragment();
    }

    private void loadArguments() {
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras. gameId is null when extra_game_id is
        // missing, and it is passed to the fragment as is.
        gameId = bundle.getString("extra_game_id");
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(getString(R.string.txt_add_to_list));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupFragment() {
        // A new fragment is created on every onCreate, but it is committed only when the container
        // is empty. After recreation, the restored fragment is kept.
        fragment = CollectionToListFragment.newInstance(gameId);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragments = fm.findFragmentById(R.id.container);
        if (fragments == null) {
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

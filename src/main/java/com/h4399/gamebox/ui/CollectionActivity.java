/*
 * Shows a popup-style collection screen for the game id passed in the intent extras. It sizes its
 * window to the full screen, injects its views, and adds a list fragment for that game. Tapping
 * the cancel text or the area outside the content closes the screen.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.CollectionToListFragment;

/**
 * 弹出的收藏界面
 */
public class CollectionActivity extends BaseActivity {
    public static final String TAG = CollectionActivity.class.getSimpleName();

    @InjectView(R.id.tv_collection_title)
    TextView mTitle;

    private Fragment fragment;
    private String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        // Forces the window to fill the screen in both directions, whatever size the theme would
        // otherwise give it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Injection comes after setContentView because the bound ids must already exist in the
        // inflated layout.
        ButterKnife.inject(this);

        loadArguments();
        setupFragment();
    }

    private void loadArguments() {
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras. gameId is null if extra_game_id is
        // missing.
        gameId = bundle.getString("extra_game_id");
    }

    private void setupFragment() {
        // A fragment is created on every onCreate, but it is committed only when fl_content is
        // empty. After recreation, the restored fragment stays in place.
        fragment = CollectionToListFragment.newInstance(gameId);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragments = fm.findFragmentById(R.id.fl_content);
        if (fragments == null) {
            fm.beginTransaction().replace(R.id.fl_content, fragment).commit();
        }
    }


    @OnClick(R.id.tv_calcel)
    void onCancelClick() {
        finish();
    }

    @OnClick(R.id.out_side_view)
    void onOutSideClick() {
        onCancelClick();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

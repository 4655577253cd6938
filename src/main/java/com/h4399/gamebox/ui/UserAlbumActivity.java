/*
 * Hosts the user album screen: a title bar whose back action finishes the activity, above a
 * container that receives a UserAlbumFragment. onCreate sets the shared general layout, then sets
 * up the title bar, then the fragment.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.album.UserAlbumFragment;
import com.h4399.gamebox.views.TitleBar;

public class UserAlbumActivity extends BaseActivity{

    public final static String TAG = UserAlbumActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);

        initTitleBar();
        initFragment();
    }
    private void initTitleBar()
    {
        mTitleBar.setTitle(R.string.title_user_album);
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAlbumActivity.this.finish();
            }
        });
    }
    private void initFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.container);
        // The fragment is built only when the container is empty, so a recreated activity reuses
        // the restored fragment instead of stacking a new one over it.
        if (null == oldFragment) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, UserAlbumFragment.newInstance())
                    .commit();
        }
    }
    @Override
    protected String getPageName() {
        return TAG;
    }
}

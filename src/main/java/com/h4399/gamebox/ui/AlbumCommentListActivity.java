/*
 * Hosts AlbumCommentListFragment, the comment list for one album. onCreate sets the general
 * container layout, reads the album id from the intent, sets the title with a back action that
 * finishes, then places a fragment built for that id into the container.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.album.AlbumCommentListFragment;
import com.h4399.gamebox.views.TitleBar;

public class AlbumCommentListActivity extends BaseActivity {
    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    private Fragment fragment;
    private String albumId;
    public static final String TAG = AlbumCommentListActivity.class.getSimpleName();

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        loadAlbumId();
        setupTitleBar();
        showFragment();
    }

    private void loadAlbumId() {
        Intent intent = getIntent();
        // Null if the extra is absent; it is passed to the fragment as is.
        albumId = intent.getStringExtra("extra_album_id");
    }

    private void showFragment() {
        // When the activity is recreated, the fragment already in the container is kept, so the
        // album id it was first built with still applies.
        fragment = AlbumCommentListFragment.newInstance(albumId);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment instance is always created above, but the transaction only runs when
        // fm.findFragmentById(R.id.container) returns null.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(getString(R.string.txt_album_comment));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

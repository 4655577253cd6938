/*
 * Hosts AlbumEditFragment for editing an album's details. onCreate reads the album name, label,
 * intro and id from the intent extras, sets the title with a back action that finishes, and hands
 * those four values to the fragment as arguments under the same keys. The activity itself saves
 * nothing and keeps no other state.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.album.AlbumEditFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 修改詳情
 */
public class AlbumEditActivity extends BaseActivity {
    public static final String TAG = AlbumEditActivity.class.getSimpleName();

    Fragment fragment;
    private String albumName;
    private String albumLabel;
    private String albumId;
    private String albumIntro;

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        loadExtras();
        setupTitleBar();
        showFragment();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void loadExtras() {
        // The launching intent must carry extras: getExtras returns null otherwise and the reads
        // below would throw. A single missing key just gives null.
        Bundle extras = getIntent().getExtras();
        albumName = extras.getString("extra_name");
        albumLabel = extras.getString("extra_label");
        albumIntro = extras.getString("extra_intro");
        albumId = extras.getString("extra_album_id");
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(getString(R.string.txt_album_edit));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showFragment() {
        fragment = AlbumEditFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("extra_name", albumName);
        bundle.putString("extra_label", albumLabel);
        bundle.putString("extra_intro", albumIntro);
        bundle.putString("extra_album_id", albumId);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        // Only an empty container gets the new fragment; after recreation the restored fragment
        // keeps its first arguments and the one built above is dropped.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

}

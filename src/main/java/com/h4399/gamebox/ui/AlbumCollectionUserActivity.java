/*
 * Lists the users who follow an album. onCreate reads the album id from the intent, gives the
 * title bar a fixed title, then builds an AlbumCollectionUserFragment for that id. The fragment is
 * added only when the container holds none, so after recreation the restored fragment stays in
 * place. Back in the title bar just finishes the screen.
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
import com.h4399.gamebox.fragments.album.AlbumCollectionUserFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 关注了该专辑的用户的列表
 */
public class AlbumCollectionUserActivity extends BaseActivity{
    public static final String TAG = AlbumCollectionUserActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    /**
     * Null when the intent has no "extra_album_id"; the value is passed unchanged to the fragment
     * factory.
     */
    private String  albumId;
    private Fragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        loadExtras();
        setupTitleBar();
        showContentFragment();
    }

    private void loadExtras() {
        Intent intent = getIntent();
        albumId = intent.getStringExtra("extra_album_id");
    }

    private void setupTitleBar() {
        // The title comes from a fixed string resource, not from the album.
        mTitleBar.setTitle(getString(R.string.dynamic_message_follow_album));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply finishes; this screen has no source-flag handling.
                finish();
            }
        });
    }

    private void showContentFragment() {
        contentFragment = AlbumCollectionUserFragment.newInstance(albumId);
        FragmentManager fm = getSupportFragmentManager();
        // Adds the fragment only when fm.findFragmentById(R.id.container) returns null. The instance built just
        // before is otherwise left unused.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, contentFragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        // The page name is TAG, the class's simple name.
        return TAG;
    }
}

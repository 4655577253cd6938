/*
 * Hosts a new-album fragment for a game id taken from the intent, with a title bar offering back
 * and a Save text action. onCreate must run loadExtras before addFragment, because the fragment is
 * created with gameId. The Save action then calls saveAlbum on whichever fragment addFragment
 * settled on.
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
import com.h4399.gamebox.fragments.album.NewAlbumFragment;
import com.h4399.gamebox.views.TitleBar;

public class NewAlbumActivity extends BaseActivity {

    public static final String pageName = NewAlbumActivity.class.getSimpleName();

    /**
     * Null when the intent lacks extra_game_id. It is passed to the fragment factory as is.
     */
    private String gameId;

    private NewAlbumFragment albumFragment;

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        loadExtras();

        setupTitleBar();
        addFragment();
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_game_id")) {
            gameId = intent.getStringExtra("extra_game_id");
        }
    }

    private void addFragment() {
        // Built on every create, even when a restored fragment will be used instead. Only this new
        // instance receives the current gameId.
        albumFragment = NewAlbumFragment.newInstance(gameId);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        // The fragment is added only when the container lookup returns null. Otherwise the restored
        // fragment becomes albumFragment.
        if (fragment == null) {
            fm.beginTransaction().replace(R.id.container, albumFragment).commit();
        } else if (fragment instanceof NewAlbumFragment) {
            albumFragment = (NewAlbumFragment) fragment;
        }
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(getString(R.string.txt_new_album));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // perform reads albumFragment at click time, after addFragment has run, so a restored
        // NewAlbumFragment in the container is the one that saves.
        mTitleBar.addAction(new TitleBar.Action() {

            @Override
            public TitleBar.ActionType getActionType() {
                return new TitleBar.ActionType(R.string.txt_save, R.layout.title_bar_chat_group_text, "text");
            }

            @Override
            public void perform(View v) {
                // 点击了保存按钮
                albumFragment.saveAlbum();
            }
        });
    }

    @Override
    protected String getPageName() {
        return pageName;
    }
}

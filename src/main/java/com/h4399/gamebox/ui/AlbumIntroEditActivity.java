/*
 * Screen for editing an album's introduction, hosting AlbumIntroEditFragment. The title bar offers
 * a back action that finishes and a save action that delegates to the fragment's saveIntroduction.
 * showFragment stores the fragment in a field so the save action can reach it, reusing the one
 * already in the container when present.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.album.AlbumIntroEditFragment;
import com.h4399.gamebox.views.TitleBar;

public class AlbumIntroEditActivity extends BaseActivity {
    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;
    /**
     * Read only when save is tapped, which comes after showFragment has set it in onCreate.
     */
    private AlbumIntroEditFragment fragment;

    public static final String TAG = AlbumIntroEditActivity.class.getSimpleName();

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        setupTitleBar();
        showFragment();
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(getString(R.string.txt_album_intro_edit));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public void perform(View view) {
                // Saving only calls the fragment's saveIntroduction(); this action does not call
                // finish() itself.
                fragment.saveIntroduction();
            }

            @Override
            public TitleBar.ActionType getActionType() {
                return new TitleBar.ActionType(R.string.txt_save,
                        R.layout.title_bar_chat_group_text, "text");
            }
        });
    }

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Reusing the restored fragment keeps the field pointing at the one the user sees after
        // recreation, so save acts on its state; without this lookup a second instance would be
        // held instead.
        fragment = (AlbumIntroEditFragment) fm.findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new AlbumIntroEditFragment();
            fm.beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}

/*
 * Screen for editing an album's name, hosting AlbumNameEditFragment. onCreate sets the layout,
 * places or reuses the fragment, then sets up the title bar, whose back action finishes and whose
 * save action calls the fragment's onSaveClick. The fragment field is filled before the save
 * action is registered and is the only link between the two.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.album.AlbumNameEditFragment;
import com.h4399.gamebox.views.TitleBar;

public class AlbumNameEditActivity extends BaseActivity {

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    public static final String TAG = AlbumNameEditActivity.class.getSimpleName();

    private AlbumNameEditFragment fragment;
    private String albumName;
    private String albumId;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // showFragment runs first so the fragment field is set before the save action that reads
        // it exists.
        showFragment();
        setupTitleBar();
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(getString(R.string.title_edit_album_name));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // 结束当前Activity,
            }
        });
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public void perform(View view) {
                // 通知fragment保存修改
                fragment.onSaveClick();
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
        // A fragment restored into the container is reused so save goes to the instance on screen;
        // only when none is found is a new one created and committed.
        fragment = (AlbumNameEditFragment) fm.findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = AlbumNameEditFragment.newInstance();
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}

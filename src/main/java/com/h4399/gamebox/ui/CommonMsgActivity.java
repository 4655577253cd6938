/*
 * Uses the extra_type string from the intent to pick one of two screens: the recommended album
 * intro or the hot mobile message list. The same comparison decides both the title and the
 * fragment, so they always match. The back button finishes the activity.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.HotMobileMsgFragment;
import com.h4399.gamebox.fragments.RecomAlbumIntroFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 通用消息界面
 */
public class CommonMsgActivity extends BaseActivity {
    public static final String TAG = CommonMsgActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    private Fragment fragment;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        loadArguments();
        setupTitleBar();
        setupFragment();
    }

    private void loadArguments() {
        // type must be present, because both setup methods call equals on it. For example,
        // "type_recom_album" selects the album title and fragment; any other value, including an
        // empty string, selects the message title and fragment.
        type = getIntent().getStringExtra("extra_type");
    }

    private void setupTitleBar() {
        // Same comparison as in setupFragment. If one of the two is changed, the other must change
        // with it, or the title will not match the content.
        if (type.equals("type_recom_album")) {
            mTitleBar.setTitle(getString(R.string.txt_recom_album_title));
        } else {
            mTitleBar.setTitle(getString(R.string.txt_title_bar_msg));
        }
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupFragment() {
        if (type.equals("type_recom_album")) {
            fragment = RecomAlbumIntroFragment.newInstance();
        } else {
            fragment = HotMobileMsgFragment.newInstance();
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragments = fm.findFragmentById(R.id.container);
        // The fragment chosen above is committed only when the container is empty. After
        // recreation, the restored fragment is kept, whatever type is now.
        if (fragments == null) {
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

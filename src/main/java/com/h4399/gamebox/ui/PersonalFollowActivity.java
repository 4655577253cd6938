/*
 * Shows a follow or fan list for a user under a title bar. The uid and type extras choose the
 * title and are passed to the list fragment, which is attached only when the container is empty.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.personalhomepage.PersonalFollowFragment;
import com.h4399.gamebox.views.TitleBar;

public class PersonalFollowActivity extends BaseActivity {

    private static final String pageTag = "PersonalFollowActivity";

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Uid of the user whose list is shown. It is passed to the fragment unchanged.
     */
    protected String uid;
    /**
     * List type, default 0. The value 2 gives the fans title, and any other value, including the
     * default, gives the follow title.
     */
    protected int type;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        loadArguments();
        // The bar is set up after loadArguments, because the title depends on type.
        setupTopBar();
        attachFragment();
    }

    private void loadArguments() {
        uid = getIntent().getStringExtra("extra_uid");
        type = getIntent().getIntExtra("extra_type", 0);
    }

    private void setupTopBar() {
        if (type == 2) {
            mTopBar.setTitle(R.string.action_personal_fans);
        } else {
            mTopBar.setTitle(R.string.action_personal_follow);
        }
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    protected void attachFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the container already holds the restored fragment, so no second one is
        // committed and the current extras are not applied again.
        Fragment headerFragment = fragmentManager.findFragmentById(R.id.container);
        if (headerFragment == null) {
            fragmentManager.beginTransaction().replace(R.id.container, PersonalFollowFragment.newInstance(uid, type)).commit();
        }
    }

    @Override protected String getPageName() {
        return pageTag;
    }

}

/*
 * Shows one avatar-dress fragment under a title bar whose back button finishes the screen and
 * whose Save text action asks that fragment to save. onCreate sets the layout, builds the title
 * bar, then resolves the fragment. The action's click handler therefore reads avatarFragment only
 * after addFragment has assigned it.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.MyDressAvatarFragment;
import com.h4399.gamebox.views.TitleBar;

public class MyDressAvatarActivity extends BaseActivity {

    private static final String tag = "MyDressAvatarActivity";

    /**
     * Assigned in addFragment to either the fragment restored into the container or a newly built
     * one. The Save action calls into it.
     */
    MyDressAvatarFragment avatarFragment;

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        setupTitleBar();
        addFragment();
    }


    private void setupTitleBar() {
        mTitleBar.setTitle(getString(R.string.action_name_dress_avatar));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getActionType describes the action as a text-style button using the txt_save string and
        // the title_bar_chat_group_text layout.
        mTitleBar.addAction(new TitleBar.Action() {

            @Override
            public TitleBar.ActionType getActionType() {
                return new TitleBar.ActionType(R.string.txt_save, R.layout.title_bar_chat_group_text, "text");
            }

            @Override
            public void perform(View v) {
            	//点击了保存按钮
            	avatarFragment.saveDress();
            }
        });
    }

    protected void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        // The fragment restored into the container is reused; otherwise a new one is built, and
        // it is added only when the container lookup returns null.
        if (fragment instanceof MyDressAvatarFragment) {
            avatarFragment = (MyDressAvatarFragment) fragment;
        } else {
            avatarFragment = MyDressAvatarFragment.newInstance();
        }
        if (fragment == null) {
            fm.beginTransaction().replace(R.id.container, avatarFragment).commit();
        }
    }

    /**
     * Reports the fixed tag, the class's simple name written as a literal, as this screen's page
     * name.
     */
    @Override
    protected String getPageName() {
        return tag;
    }

}

/*
 * Shows a message-list fragment under a title bar whose back button finishes the screen. The
 * activity keeps no reference to the fragment. It adds one only when the container is empty, so a
 * fragment restored after recreation is left in place.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.MyMessageFragment;
import com.h4399.gamebox.views.TitleBar;

public class MyMessageActivity extends BaseActivity {

    private static final String tag = MyMessageActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        setupTitleBar();
        addFragment();
    }

    private void setupTitleBar() {
        mTopBar.setTitle(R.string.chat_group_message);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        if (fragment == null) {
            fm.beginTransaction().replace(R.id.container, MyMessageFragment.newInstance()).commit();
        }
    }

    @Override
    protected String getPageName() {
        // getLocalClassName gives the class name relative to the application package, rather than
        // a stored constant.
        return getLocalClassName();
    }
}

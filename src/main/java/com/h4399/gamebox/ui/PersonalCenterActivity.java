/*
 * Hosts the personal center fragment on a plain container layout. The window background is
 * cleared. The fragment is added only when the container is still empty, so a recreated activity
 * keeps the fragment that was restored. A new instance is built on every attach, but only the one
 * that is committed is used.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.PersonalCenterFragment;

public class PersonalCenterActivity extends BaseActivity {

    private static final String pageTag = PersonalCenterActivity.class.getSimpleName();

    private PersonalCenterFragment centerFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        getWindow().setBackgroundDrawable(null);
        attachFragment();
    }

    protected void attachFragment() {
        centerFragment = PersonalCenterFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment headerFragment = fragmentManager.findFragmentById(R.id.container);
        if (headerFragment == null) {
            fragmentManager.beginTransaction().replace(R.id.container, centerFragment).commit();
        }
    }


    /**
     * The page name is the simple class name.
     */
    @Override protected String getPageName() {
        return pageTag;
    }

}

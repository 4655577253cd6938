/*
 * Shows a MedalFragment under a title bar titled with the medal title string. onCreate sets the
 * general layout, sets up the title and a back button that finishes the activity, and then
 * attaches the fragment.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.MedalFragment;
import com.h4399.gamebox.views.TitleBar;

public class MedalActivity extends BaseActivity{

    public static final String classSimpleName = MedalActivity.class
        .getSimpleName();
    private String title;
    private Fragment fragment;


    @InjectView(R.id.action_topbar) TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        initTitleBar();
        loadFragment();
    }


    private void initTitleBar() {
        mTitleBar.setTitle(getString(R.string.txt_medal_title));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadFragment(){
        fragment = MedalFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.container) == null) {
            // Uses add, not replace, and only when the container is empty. A fragment restored
            // after recreation is kept, and the fresh instance built above is left unused.
            fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return classSimpleName;
    }
}

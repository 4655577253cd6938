/*
 * Shows the signed-in user's personal info fragment under a fixed title with a back button. No
 * intent extras are read. The fragment is created with no arguments and is added only when the
 * container holds none, so recreation keeps the restored instance.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.PersonalInfoFragment;
import com.h4399.gamebox.views.TitleBar;

public class PersonalInfoActivity extends BaseActivity {

    private static final String pageTag = PersonalInfoActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        setupTopBar();
        attachFragment();
    }

    /**
     * The back button simply finishes the activity, so the fragment gets no separate step for
     * going up.
     */
    private void setupTopBar() {
        mTopBar.setTitle(R.string.personal_info_activity_name);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    protected void attachFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment headerFragment = fragmentManager.findFragmentById(R.id.container);
        if (headerFragment == null) {
            fragmentManager.beginTransaction().replace(R.id.container, PersonalInfoFragment.newInstance()).commit();
        }
    }

    @Override protected String getPageName() {
        return pageTag;
    }

}

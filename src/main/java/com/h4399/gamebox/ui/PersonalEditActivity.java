/*
 * Hosts the profile edit fragment. The chat-group flag is read from the intent and passed to the
 * fragment when it is first attached. After recreation the existing fragment is kept, and the flag
 * is not applied again.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.PersonalEditFragment;

public class PersonalEditActivity extends BaseActivity {

    private static final String pageTag = PersonalEditActivity.class.getSimpleName();
    /**
     * Defaults to false when the intent lacks extra_chat_group_flag.
     */
    private boolean chatGroupFlag = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // The flag must be loaded before attachFragment, which passes it to newInstance.
        loadArguments();
        attachFragment();
    }

    private void loadArguments() {
        chatGroupFlag = getIntent().getBooleanExtra("extra_chat_group_flag", false);
    }


    protected void attachFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment headerFragment = fragmentManager.findFragmentById(R.id.container);
        if (headerFragment == null) {
            fragmentManager.beginTransaction().replace(R.id.container, PersonalEditFragment.newInstance(chatGroupFlag)).commit();
        }
    }

    @Override protected String getPageName() {
        return pageTag;
    }

}

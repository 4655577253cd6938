/*
 * Opens a user's personal homepage fragment in a full-screen layout with no title bar of its own.
 * The uid and tag id from the intent go to the fragment when the container is first filled.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.personalhomepage.PersonalHomepageFragment;

public class PersonalHomepageActivity extends BaseActivity {

    private static final String pageTag = "PersonalHomepageActivity";

    protected String uid;
    /**
     * Tag id extra, default 0 when absent. It is passed to the fragment as is.
     */
    protected int tagId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        loadArguments();
        // Arguments are loaded first so that newInstance receives uid and tagId.
        attachFragment();
    }

    private void loadArguments() {
        uid = getIntent().getStringExtra("extra_uid");
        tagId = getIntent().getIntExtra("extra_tag_id", 0);
    }

    protected void attachFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment headerFragment = fragmentManager.findFragmentById(R.id.container);
        // A restored fragment is kept, so the extras only take effect on the first creation.
        if (headerFragment == null) {
            fragmentManager.beginTransaction().replace(R.id.container, PersonalHomepageFragment.newInstance(uid, tagId)).commit();
        }
    }

    @Override protected String getPageName() {
        return pageTag;
    }

}

/*
 * Shows the guest page of the user whose id arrives in the extra_uid extra. The page is a
 * GuestFragment for that id placed in the container, under a TitleBar whose back button closes the
 * screen.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.personalhomepage.GuestFragment;
import com.h4399.gamebox.views.TitleBar;

public class GuestActivity extends BaseActivity {
    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Null when the extra is missing, and handed as-is to GuestFragment.newInstance.
     */
    protected String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        readIntentData();
        setupTopBar();
        loadFragment();
    }

    private void readIntentData() {
        uid = getIntent().getStringExtra("extra_uid");
    }

    private void setupTopBar() {
        mTopBar.setTitle(R.string.action_guest);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void loadFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is added only when the container is empty, so after recreation the fragment
        // the manager restored is kept and no second one is placed.
        if (manager.findFragmentById(R.id.container) == null) {
            manager.beginTransaction()
                    .replace(R.id.container, GuestFragment.newInstance(uid))
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }
}

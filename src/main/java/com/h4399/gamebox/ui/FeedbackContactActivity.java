/*
 * Hosts the contact-details step of feedback: it inflates the personal-center layout and, unless
 * the container already holds a fragment, adds a new FeedbackContactFragment there.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.FeedbackContactFragment;

/**
 * 联系方式
 */
public class FeedbackContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        addFeedbackContactFragment();
    }

    protected void addFeedbackContactFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The null check keeps a fragment restored from saved state instead of adding a fresh one
        // over it after the activity is recreated.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction()
                    .replace(R.id.container, FeedbackContactFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        return "FeedbackContactActivity";
    }

}

/*
 * Settings screen built like the server screen. onCreate sets the shared general layout, sets up a
 * title bar whose back action finishes the activity, and places a SettingsFragment in the
 * container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.SettingsFragment;
import com.h4399.gamebox.views.TitleBar;

public class SettingsActivity extends BaseActivity {

	private static final String simpleName = SettingsActivity.class.getSimpleName();

	@InjectView(R.id.action_topbar)
	TitleBar mTopBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general);

		initTopBar();
		showSettingsFragment();
	}

	private void initTopBar() {
		mTopBar.setTitle(R.string.settings_topbar_name);
		mTopBar.setDisplayHomeAsUpEnabled(true);
		mTopBar.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void showSettingsFragment() {
		FragmentManager fm = getSupportFragmentManager();
		androidx.fragment.app.Fragment f = fm.findFragmentById(R.id.container);
		// A new SettingsFragment goes only into an empty container, so a fragment restored after
		// recreation is not replaced.
		if (f == null) {
			fm.beginTransaction().replace(R.id.container, SettingsFragment.newInstance()).commit();
		}
	}

	@Override
	protected String getPageName() {
		// Reports the class name relative to the application package rather than a simple-name
		// constant.
		return getLocalClassName();
	}
}

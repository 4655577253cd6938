/*
 * Shows an integral usage record list as an IntegralUsageRecordFragment under a title bar.
 * onCreate sets the general layout and clears the window background. It then sets the title from
 * resources with a back button that finishes the activity, and puts the fragment in the container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.IntegralUsageRecordFragment;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.views.TitleBar;

public class IntegralUsageRecordActivity extends BaseActivity {

	public static final String classSimpleName = IntegralUsageRecordActivity.class
			.getSimpleName();
	@InjectView(R.id.action_topbar)
	TitleBar mTitleBar;
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general);
		// Clears the window's background drawable, so only the layout's own backgrounds are drawn.
		getWindow().setBackgroundDrawable(null);
		initTitleBar();
		loadFragment();
	}

	private void initTitleBar() {
		mTitleBar.setTitle(ResUtils.getString(R.string.integral_usage_record));
		mTitleBar.setDisplayHomeAsUpEnabled(true);
		mTitleBar.setOnBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void loadFragment() {
		fragment = IntegralUsageRecordFragment.newInstance();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// replace runs only when the container is empty. A fragment restored after recreation is
		// kept, and the new instance is left unused.
		if (fragmentManager.findFragmentById(R.id.container) == null) {
			fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
		}
	}

	@Override
	protected String getPageName() {
		return classSimpleName;
	}
}

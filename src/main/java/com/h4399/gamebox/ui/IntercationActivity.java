/*
 * Shows a GamePKRankingFragment under a title bar titled with the PK title string. onCreate sets
 * the general layout, sets up the title and a back button that finishes the activity, and then
 * fills the container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.GamePKRankingFragment;
import com.h4399.gamebox.views.TitleBar;

public class IntercationActivity extends BaseActivity {

	public static final String classSimpleName = IntercationActivity.class
			.getSimpleName();

	@InjectView(R.id.action_topbar)
	TitleBar mTitle;
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general);
		initTitleBar();
		loadFragment();
	}

	private void initTitleBar() {
		mTitle.setTitle(getString(R.string.txt_pk_title));
		mTitle.setDisplayHomeAsUpEnabled(true);
		mTitle.setOnBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadFragment() {

		fragment = GamePKRankingFragment.newInstance();
		FragmentManager fm = getSupportFragmentManager();
		// The transaction runs only when the container is empty, so a restored fragment is not
		// replaced.
		if (fm.findFragmentById(R.id.container) == null) {
			fm.beginTransaction().replace(R.id.container, fragment).commit();
		}
	}

	@Override
	protected String getPageName() {
		return classSimpleName;
	}
}

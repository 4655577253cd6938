/*
 * Shows one screen made of a title bar and a single HotMobileGameFragment placed in the container
 * view. onCreate sets the shared general layout, sets up the title bar, and then attaches the
 * fragment. The title bar has a back button that finishes the activity and a text action that
 * opens the common message screen for this list.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.HotMobileGameFragment;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.TitleBar;

public class HotMobileGameActivity extends BaseActivity {
	public static final String classSimpleName = HotMobileGameActivity.class
			.getSimpleName();
	private Fragment fragment;

	@InjectView(R.id.action_topbar)
	TitleBar mTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general);
		initTitleBar();
		loadFragment();
	}

	private void initTitleBar() {
		mTitleBar.setTitle(getString(R.string.txt_hot_of_mobile_game));
		mTitleBar.setDisplayHomeAsUpEnabled(true);
		// The action shows as text, using the title_bar_msg layout. Tapping it opens the common
		// message screen with the type key "type_hot_mobile".
		mTitleBar.addAction(new TitleBar.Action() {

			@Override
			public TitleBar.ActionType getActionType() {
				return new TitleBar.ActionType(R.string.txt_title_bar_msg,
						R.layout.title_bar_msg, "text");
			}

			@Override
			public void perform(View view) {
				IntentUtils
						.openCommonMsg(HotMobileGameActivity.this, "type_hot_mobile");
			}
		});
		mTitleBar.setOnBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadFragment() {
		fragment = HotMobileGameFragment.newInstance();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The add is skipped when the container already holds a fragment, such as one the fragment
		// manager restored after the activity was recreated. Without this check a second copy
		// would be stacked on top.
		if (fragmentManager.findFragmentById(R.id.container) == null) {
			fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
		}
	}

	@Override
	protected String getPageName() {
		return classSimpleName;
	}
}

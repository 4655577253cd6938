/*
 * Screen that shows a title bar and hosts a ServerFragment in its container. onCreate sets the
 * layout, then sets up the title bar, whose back action finishes the activity, and then adds the
 * fragment.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.ServerFragment;
import com.h4399.gamebox.views.TitleBar;

public class ServerActivity extends BaseActivity {

	public static final String simpleName = ServerActivity.class.getSimpleName();

	@InjectView(R.id.action_topbar)
	TitleBar mTitleBar;

	private Fragment serverFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general);
		initTitleBar();
		showServerFragment();
	}

	private void initTitleBar() {
		mTitleBar.setTitle(R.string.type_server);
		mTitleBar.setDisplayHomeAsUpEnabled(true);
		mTitleBar.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showServerFragment() {
		serverFragment = ServerFragment.newInstance();
		FragmentManager fm = getSupportFragmentManager();
		// The fragment is added only when the container is empty. After the activity is recreated,
		// the fragment the manager restores is kept, and the new instance built above is not
		// attached.
		Fragment fragment = fm.findFragmentById(R.id.container);
		if (fragment == null) {
			fm.beginTransaction().replace(R.id.container, serverFragment).commit();
		}
	}

	@Override
	protected String getPageName() {
		return simpleName;
	}
}

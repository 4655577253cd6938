/*
 * Main entry screen. It uses a full-screen layout holding one MainFragment, and sends the back key
 * through a DoubleClickExitHelper. onCreate adds the fragment only when the container is empty,
 * then creates and enables the helper that onKeyDown depends on.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.MainFragment;
import com.umeng.analytics.MobclickAgent;
import com.x9u.library.utils.DoubleClickExitHelper;

public class MainActivity extends BaseActivity {

	private static final String classSimpleName = MainActivity.class
			.getSimpleName();

	/**
	 * Created in onCreate. onKeyDown uses it without a null check.
	 */
	private DoubleClickExitHelper exitHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen);
		loadFragment();
		initExitHelper();
	}

	protected void loadFragment() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.container);
		if (fragment == null) {
			fragment = MainFragment.newInstance();
			fm.beginTransaction().replace(R.id.container, fragment).commit();
		}
	}

	private void initExitHelper() {
		exitHelper = new DoubleClickExitHelper(this);
		exitHelper.setEnabled(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// On every back-key down, including a first press that may not exit,
		// MobclickAgent.onKillProcess is called before the helper decides whether to consume the
		// key. The helper's result is returned as-is. Other keys and actions go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			MobclickAgent.onKillProcess(this);
			ret = exitHelper.onKeyDown(keyCode, event);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected String getPageName() {
		return classSimpleName;
	}
}

/*
 * Hosts WebGameHomeFragment on a single-fragment screen titled "网游" and ties H5Video to the
 * activity lifecycle. Back first leaves full-screen video, and all videos are released on destroy.
 */
package com.h4399.gamebox.module.webgame;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.thirdpart.video.H5Video;

/**
 * @description: 网游 列表
 */

@Route(path = "/home/webGame")
public class WebGameHomeActivity extends H5SingleFragmentActivity {

	@Override
	protected void initToolbar() {
		super.initToolbar();
		setTitle("网游");
	}

	@Override
	protected Fragment createFragment() {
		return WebGameHomeFragment.newInstance();
	}

	@Override
	public void onBackPressed() {
		// A true result means the back press was spent leaving full-screen video, so the default
		// back handling is skipped.
		if (H5Video.backFromFullScreen()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		H5Video.releaseAllVideos();
		super.onDestroy();
	}
}

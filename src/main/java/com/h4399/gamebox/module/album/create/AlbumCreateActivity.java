/*
 * Hosts the album creation fragment in a single-fragment screen and turns the toolbar's right
 * button into the submit action. The fragment made in createFragment is kept so the button can
 * call submitAlbum on it. The fragment in turn calls setRightButtonEnabled to show whether the
 * form is complete. Submitting first logs a page view, then runs a level-one regularization check,
 * and submits only when that check allows it.
 */
package com.h4399.gamebox.module.album.create;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 功能描述：创建合集界面（包含 {@link AlbumCreateFragment}）<br>
 */
@Route(path = "/album/create")
public class AlbumCreateActivity extends H5SingleFragmentActivity {

	private AlbumCreateFragment fragment;
	private TextView rightButton;

	/*********init*************************************************************************/

	@Override
	protected void initToolbar() {
		super.initToolbar();
		setTitle(R.string.txt_album_create);
		rightButton = findViewById(R.id.tv_right_button);
		// Despite the handler's name, this button submits the album; it does not navigate back.
		rightButton.setOnClickListener(this::onBackClicked);
	}

	@Override
	protected Fragment createFragment() {
		fragment = AlbumCreateFragment.newInstance();
		return fragment;
	}

	/********活动方法*****************************************************************************/
	public void setRightButtonEnabled(boolean enabled) {
		// Only the background changes; the button stays clickable either way and the fragment does
		// its own validation on submit.
		if (enabled) {
			rightButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_button_press));
		} else {
			rightButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_button_normal));
		}
	}

	/********布局*****************************************************************************/
	@Override
	protected int getLayoutId() {
		return R.layout.album_activity_edit;
	}
	/********监听*****************************************************************************/

	private void onBackClicked(View v) {
		StatisticsUtils.trackPageView(this, "album_create");

		RegularizationUtils.checkLevelOne(this, new OnRegularizationCallback() {
			@Override
			public void onAllowed() {
				submitFragment();
			}
		});

	}

	/********私有方法*****************************************************************************/

	private void submitFragment() {
		// Null until createFragment has run.
		if (fragment != null) {
			fragment.submitAlbum();
		}
	}
}

/*
 * Screen body for creating an album. It builds the edit form controller, listens on the bus for
 * tags picked on the tag screen, and on submit validates the form and asks the ViewModel to create
 * the album. Tag choices arrive as a string on the "tag_multi_select" channel and are parsed into
 * selectedTags. They are also pushed into the controller, so both hold the chosen tags. On success
 * it opens the new album's detail page with the returned id and finishes its own activity. Form
 * completeness is passed on to the hosting activity's toolbar button.
 */
package com.h4399.gamebox.module.album.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.album.controller.AlbumEditViewController;
import com.h4399.gamebox.module.album.detail.user.AlbumDetailActivity;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：creating albums fragment<br>
 */
public class AlbumCreateFragment extends H5BaseMvvmFragment<AlbumCreateViewModel>
		implements AlbumEditViewController.ContentListener {

	private AlbumEditViewController editController;
	/*********属性变量*****************************************************************************/
	private List<TagInfoEntity> selectedTags = new ArrayList<>();

	/*********活动方法*****************************************************************************/

	@Override
	protected boolean isPageStatusEnabled() {
		return false;
	}

	/********生命周期*****************************************************************************/
	public static AlbumCreateFragment newInstance() {
		return new AlbumCreateFragment();
	}

	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {

		// The controller finds its views under this fragment's root, so this layout must contain
		// the form's view ids.
		editController = new AlbumEditViewController((ViewGroup) rootView);
		editController.setContentListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		LiveDataBus
				.get()
				.with("tag_multi_select", String.class)
				.observeEvent(this, new Observer<String>() {
					@Override
					public void onChanged(@Nullable String s) {
						// The parsed list replaces selectedTags, then the controller gets the same
						// list for display and the completeness check.
						selectedTags = TagTypeEntity.toList(s);
						editController.setTags(selectedTags);
					}
				});
	}

	/********布局*****************************************************************************/
	@Override
	protected int getLayoutId() {
		return R.layout.album_fragment_edit;
	}

	public void submitAlbum() {
		// Repeated quick taps are dropped, so one tap burst sends at most one create request.
		if (ConditionUtils.isRapidClick()) {
			return;
		}

		String title = editController.getTitle();
		String tagIds = TagTypeEntity.idArrayToString(selectedTags);
		String intro = editController.getIntro();
		// Checks run in order (network, then title, then tags), and the first failure shows its
		// toast and stops; offline with a blank title reports only the network error.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortResToast(R.string.err_no_network);
		} else if (StringUtils.isBlank(title)) {
			ToastUtils.showShortResToast(R.string.txt_album_name_no_empty);
		} else if (StringUtils.isBlank(tagIds)) {
			ToastUtils.showShortResToast(R.string.txt_album_label_no_empty);
		} else {
			// Each submit creates and observes a new LiveData. It emits only on success, so on
			// failure the user stays on this screen.
			viewModel.createAlbum(title, tagIds, intro)
					.observe(this, new Observer<String>() {
						@Override
						public void onChanged(@Nullable String s) {
							Bundle bundle = new Bundle();

							bundle.putString("key_album_id", s);
							Intent intent = new Intent(getActivity(),AlbumDetailActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);

							// Closes the creating screen so returning from the detail page does
							// not land on the filled form.
							getActivity().finish();
						}
					});
		}
	}

	@Override
	public void onDestroy() {
		// Hides the soft keyboard that the controller opened, before teardown.
		EmoticonsKeyboardUtils.hideKeyboard(getActivity());
		super.onDestroy();
	}

	@Override
	public void onContentChanged(boolean hasContent) {
		// The cast assumes the host is AlbumCreateActivity; the null check skips updates once the
		// fragment is detached.
		if (getActivity() != null) {
			((AlbumCreateActivity) getActivity()).setRightButtonEnabled(hasContent);
		}

	}
}

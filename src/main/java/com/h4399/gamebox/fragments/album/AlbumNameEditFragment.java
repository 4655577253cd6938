/*
 * Edits an album's title. It reads the album id and current title from the host activity's intent,
 * then prefills the text box with emoji and length filters. On save it sends the new title to the
 * server as the "title" field. Server result codes map to specific messages, and on success it
 * posts an AlbumDetailEditEvent with the new title before closing the activity.
 */
package com.h4399.gamebox.fragments.album;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.events.AlbumDetailEditEvent;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlbumNameEditFragment extends BaseFragment {
	public static final String TAG = AlbumNameEditFragment.class.getSimpleName();

	// result codes from server
	public static final int CODE_SUCCESS = 10000;
	public static final int CODE_FAIL = 10010;
	public static final int CODE_BAD_WORD = 10002;
	public static final int CODE_DUPLICATE_NAME = 10003;
	public static final int CODE_NAME_FORBIDDEN = 10004;

	/**
	 * Limit handed to the StringUtils length filter; how characters are counted is up to that
	 * filter.
	 */
	public static final int MAX_NAME_LENGTH = 20;

	@InjectView(R.id.et_album_name) EditText mETAlbumName;

	private String albumId;
	private String albumTitle;

	public static AlbumNameEditFragment newInstance() {
		return new AlbumNameEditFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Extras must be read first because setupNameInput writes albumTitle into the field.
		readIntentExtras();
		setupNameInput();
	}

	@Override public int getLayoutId() {
		return R.layout.fragment_album_name_edit;
	}

	private void readIntentExtras() {
		Intent intent = getActivity().getIntent();
		albumId = intent.getStringExtra("extra_album_id");
		albumTitle = intent.getStringExtra("extra_album_title");
	}

	private void setupNameInput() {
		mETAlbumName.requestFocus();
		mETAlbumName.setText(albumTitle);
		// Places the cursor after the prefilled title so that typing appends; setFilters replaces
		// any filters set by the layout, leaving only these two.
		mETAlbumName.setSelection(mETAlbumName.getText().length());
		mETAlbumName.setFilters(new InputFilter[] { StringUtils.createEmojiFilter(),
				StringUtils.createMaxLengthFilter(getActivity(), MAX_NAME_LENGTH) });
	}

	@OnClick(R.id.ib_clear) void clearName() {
		mETAlbumName.setText("");
	}

	/**
	 * An unchanged name shows a message and closes without a request, and an empty name shows a
	 * message and stays open. Any other name is saved; for example, changing "Puzzles" to "Best
	 * Puzzles" sends title "Best Puzzles".
	 */
	public void onSaveClick() {
		final String albumName = mETAlbumName.getText().toString();
		if (albumTitle.equals(albumName)) {
			ToastUtils.showShortMessage("未修改");
			getActivity().finish();
		} else {
			if (albumName.length() > 0) {
				compositeSubscription.add(AlbumService.getInstance()
						.saveAlbumData(albumId, "title", albumName)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<BaseDataInfo>() {
							@Override
							public void call(BaseDataInfo baseDataInfo) {
								handleSaveResult(baseDataInfo);
							}

							public void handleSaveResult(BaseDataInfo dataInfo) {
								// Only CODE_SUCCESS closes the activity, after posting the new
								// title on the default EventBus; the four other listed codes each
								// show their own message, and unlisted codes show nothing.
								switch (dataInfo.getCode()) {
									case CODE_SUCCESS:
										ToastUtils.showShortMessage(
												getString(R.string.txt_edit_success));
										AlbumDetailEditEvent albumDetailEditEvent =
												new AlbumDetailEditEvent();
										albumDetailEditEvent.setTitle(albumName);
										EventBus.getDefault().post(albumDetailEditEvent);
										getActivity().finish();
										break;
									case CODE_FAIL:
										ToastUtils.showShortMessage(getString(R.string.txt_edit_fail));
										break;
									case CODE_BAD_WORD:
										ToastUtils.showShortMessage(
												getString(R.string.txt_comment_bad_word));
										break;
									case CODE_DUPLICATE_NAME:
										ToastUtils.showShortMessage(
												getString(R.string.txt_album_name_not_duplicate));
										break;
									case CODE_NAME_FORBIDDEN:
										ToastUtils.showShortMessage(
												getString(R.string.txt_album_name_not_notify));
										break;
									default:
										break;
								}
							}
						}, new Action1<Throwable>() {
							@Override public void call(Throwable throwable) {
								handleSaveError(throwable);
							}

							public void handleSaveError(Throwable e) {
								LogUtils.error(TAG, "----edit name error--->" + e);
								// Both a missing connection and a socket timeout count as no
								// network; other errors show the edit-failed message.
								if (!NetUtils.isNetworkAvailable(getActivity())
										|| e instanceof SocketTimeoutException) {
									showNoNetworkToast();
								} else {
									ToastUtils.showShortMessage(getString(R.string.txt_edit_fail));
								}
							}
						}));
			} else {
				ToastUtils.showShortMessage(getString(R.string.txt_album_name_no_empty));
			}
		}
	}
}

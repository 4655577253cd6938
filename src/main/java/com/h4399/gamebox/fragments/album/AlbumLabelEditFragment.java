/*
 * Lets the user pick topic labels for an album or for their own profile, then saves the chosen
 * topic ids to the server. When the view is created, it reads an album id, the current label text
 * and a type from the host activity's intent. It then fetches all topics on an IO thread and
 * preselects those whose title appears in that text. Taps coming back from the adapter toggle
 * entries in selectedLabels, which feeds the adapter, the save request and the activity's label
 * text. Saving picks the album or the user request by type, and on success it posts an event and
 * closes the activity.
 */
package com.h4399.gamebox.fragments.album;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.GridView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.AlbumLabelAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.events.AlbumDetailEditEvent;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.ui.AlbumLabelEditActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlbumLabelEditFragment extends BaseFragment
		implements AlbumLabelAdapter.onLabelSelectListener {
	public static final String TAG = AlbumLabelEditFragment.class.getSimpleName();

	/**
	 * These codes are checked only by the album save; the user save compares against
	 * BaseDataInfo.CODE_SUCCESS and literal codes.
	 */
	public static final int CODE_SUCCESS = 10000;
	public static final int CODE_FAIL = 10002;

	@InjectView(R.id.gv_album_label) GridView mGVLabel;

	private AlbumLabelAdapter adapter;
	private List<TopicsInfo> allLabels = new ArrayList<>();
	/**
	 * Labels currently chosen, in the order they were preselected or tapped; this list is what
	 * gets saved and what is passed to the adapter after each change.
	 */
	private List<TopicsInfo> selectedLabels = new ArrayList<>();
	/**
	 * Used only for preselection by substring match; when it is null, nothing is preselected.
	 */
	private String albumLabel;
	private String albumId;
	/**
	 * Either "album" or "user" chooses the save request; with any other value a non-empty save
	 * does nothing.
	 */
	private String type;

	public static AlbumLabelEditFragment newInstance() {
		return new AlbumLabelEditFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter must exist before loadLabels, because the load callback writes the selection
		// and the items into it.
		adapter = new AlbumLabelAdapter(getActivity(), this);
		mGVLabel.setAdapter(adapter);

		// Extras are read before loading because the load callback compares titles against
		// albumLabel.
		readIntentExtras();
		loadLabels();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_album_label_edit;
	}

	private void readIntentExtras() {
		Intent intent = getActivity().getIntent();
		if (intent.hasExtra("extra_album_id")) {
			albumId = intent.getStringExtra("extra_album_id");
		}
		albumLabel = intent.getStringExtra("extra_album_label");
		type = intent.getStringExtra("extra_type");

	}

	/**
	 * Fetches the full topic list off the main thread and handles the result or error on the main
	 * thread; the subscription is kept in the base class's compositeSubscription.
	 */
	private void loadLabels() {
		compositeSubscription.add(AlbumService.getInstance().getTopics()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResponseListModel<TopicsInfo>>() {
					@Override public void call(ResponseListModel<TopicsInfo> data) {
						onLoaded(data);
					}

					public void onLoaded(ResponseListModel<TopicsInfo> data) {
						// The server list replaces allLabels, and each title found inside
						// albumLabel is flagged and added to the selection. For example,
						// albumLabel "Puzzle Racing" with titles Puzzle, Racing and Sports selects
						// the first two.
						allLabels = data.getDataList();
						for (int i = 0; i < allLabels.size(); i++) {
							if (albumLabel != null
									&& albumLabel.contains(allLabels.get(i).getTitle())) {
								allLabels.get(i).setSelected(true);
								selectedLabels.add(allLabels.get(i));
							}
						}
						adapter.setSelectedLabels(selectedLabels);
						adapter.replaceItems(allLabels);
					}
				}, new Action1<Throwable>() {
					@Override public void call(Throwable throwable) {
						onLoadError(throwable);
					}

					public void onLoadError(Throwable e) {
						LogUtils.debug(TAG, "----load data error-->" + e);
						// A missing connection or a socket timeout shows the no-network toast; any
						// other failure shows a load-failed message.
						if (!NetUtils.isNetworkAvailable(getActivity()) || e instanceof SocketTimeoutException) {
							showNoNetworkToast();
						} else {
							ToastUtils.showShortMessage("加载数据失败");
						}
					}
				}));
	}

	@OnClick(R.id.btn_album_label_save) void onSaveClick() {
		// If the ids joined from the selection are blank, only a type-specific message is shown
		// and nothing is sent.
		final String topicIds = TopicsInfo.joinIds(selectedLabels);
		if (StringUtils.isBlank(topicIds)) {
			if (type.equals("album")) {
				ToastUtils.showShortToast(R.string.txt_album_label_no_empty);
			} else {
				ToastUtils.showShortToast(R.string.txt_personal_label_no_empty);
			}
		} else {
			switch (type) {
				case "album":
					compositeSubscription.add(
							AlbumService.getInstance().saveAlbumData(albumId, "tag_ids", topicIds)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Action1<BaseDataInfo>() {
										@Override
										public void call(BaseDataInfo baseDataInfo) {
											handleAlbumSaveResult(baseDataInfo);
										}

										public void handleAlbumSaveResult(BaseDataInfo dataInfo) {
											switch (dataInfo.getCode()) {
												// On success the event carries the changed flag and
												// the selected topics on the default EventBus, then
												// the activity closes; codes other than these two
												// are ignored.
												case CODE_SUCCESS:
													ToastUtils.showShortMessage(
															getString(R.string.txt_edit_success));
													AlbumDetailEditEvent albumDetailEditEvent =
															new AlbumDetailEditEvent();
													albumDetailEditEvent.setChanged(true);
													albumDetailEditEvent.setTopics(selectedLabels);
													EventBus.getDefault().post(albumDetailEditEvent);
													getActivity().finish();
													break;
												case CODE_FAIL:
													ToastUtils.showShortMessage(
															getString(R.string.txt_edit_fail));
													break;
												default:
													break;
											}
										}
									}, new Action1<Throwable>() {
										@Override public void call(Throwable throwable) {
											handleAlbumSaveError(throwable);
										}

										public void handleAlbumSaveError(Throwable e) {
											// Unlike the load error, a timeout with a live network
											// falls through to the edit-failed message here.
											if (!NetUtils.isNetworkAvailable(getActivity())) {
												showNoNetworkToast();
											} else {
												ToastUtils.showShortMessage(
														getString(R.string.txt_edit_fail));
											}
										}
									}));
					break;
				case "user":
					// For a user, the joined topic ids are saved as the user's tags (editUserTags).
					compositeSubscription.add(UserHomepageService.getInstance()
							.editUserTags(topicIds)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<BaseDataInfo>() {
								@Override
								public void call(BaseDataInfo baseDataInfo) {
									handleUserSaveResult(baseDataInfo);
								}

								public void handleUserSaveResult(BaseDataInfo dataInfo) {
									switch (dataInfo.getCode()) {
										// On success a message is shown,
										// EventUtils.onEditUserLabelClick runs and a "userLogin"
										// UserEvent is posted before the activity closes; 10001
										// shows the sign-error text, 10010 the edit-failed text,
										// and other codes do nothing.
										case BaseDataInfo.CODE_SUCCESS:
											ToastUtils.showShortMessage(
													getString(R.string.txt_edit_success));
											EventUtils.onEditUserLabelClick(getContext());
											EventBus.getDefault().post(new UserEvent("userLogin"));
											getActivity().finish();
											break;
										case 10001:
											ToastUtils.showShortMessage(
													getString(R.string.txt_sign_error));
											break;
										case 10010:
											ToastUtils.showShortMessage(
													getString(R.string.txt_edit_fail));
											break;
										default:
											break;
									}
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									handleUserSaveError(throwable);
								}

								public void handleUserSaveError(Throwable e) {
									if (!NetUtils.isNetworkAvailable(getActivity())) {
										showNoNetworkToast();
									} else {
										ToastUtils.showShortMessage(
												getString(R.string.txt_edit_fail));
									}
								}
							}));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Toggles a tapped label: it is added if absent and removed if present, and an empty selection
	 * always adds. For example, tapping A, then B, then A again leaves [B]. The host activity must
	 * be an AlbumLabelEditActivity, since it is cast to show the joined titles.
	 */
	@Override public void onLabelSelected(TopicsInfo topics) {

		if (selectedLabels.isEmpty()) {
			selectedLabels.add(topics);
			adapter.setSelectedLabels(selectedLabels);
		} else {
			if (selectedLabels.contains(topics)) {
				selectedLabels.remove(topics);
			} else {
				selectedLabels.add(topics);
			}
			adapter.setSelectedLabels(selectedLabels);
		}
		((AlbumLabelEditActivity) getActivity()).setLabelText(TopicsInfo.joinTitles(selectedLabels));
	}
}

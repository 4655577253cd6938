/*
 * Runs the create-album request. It shows a loading dialog, subscribes to the repository call
 * through the shared single transformer, and returns a LiveData that receives the new album id
 * only on success. Success dismisses the dialog, shows a toast and posts true on
 * "event_album_update" so other screens can refresh. Failure dismisses the dialog and shows either
 * a no-network message for timeouts or the error's own message.
 */
package com.h4399.gamebox.module.album.create;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumIdEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.concurrent.TimeoutException;

/**
 * 功能描述：创建合集的 ViewModel<br>
 */
public class AlbumCreateViewModel extends H5BaseViewModel<AlbumRepository> {

	public AlbumCreateViewModel(@NonNull Application application) {
		super(application);
	}

	@Override
	public void reloadData() {

	}

	public MutableLiveData<String> createAlbum(String title, String tagIds,String intro) {
		showDialog(ResHelper.getString(R.string.txt_album_create_loading));
		MutableLiveData<String> data = new MutableLiveData<>();
		// The subscription goes into the ViewModel's disposables, so it is tracked with the
		// ViewModel.
		addDisposable(repository
				.addAlbum(title, tagIds,intro)
				.compose(RxUtils.singleTransformer())
				.subscribe(albumIdEntity -> onCreateSuccess(data, albumIdEntity),
						this::onCreateError));
		return data;
	}

	/**
	 * 创建成功后处理
	 *
	 * @param data         数据
	 * @param albumIdEntity 创建合集成功后返回值
	 */
	private void onCreateSuccess(MutableLiveData<String> data, AlbumIdEntity albumIdEntity) throws Exception {
		dismissDialog();
		ToastUtils.showShortResToast(R.string.txt_create_album_success);
		// The update event is posted before the id is delivered, so its listeners hear about the
		// new album before the fragment navigates away.
		LiveDataBus.get().with("event_album_update", Boolean.class).setValue(true);
		data.setValue(albumIdEntity.albumId);
	}

	/**
	 * 创建失败后处理
	 *
	 * @param throwable 异常
	 */
	private void onCreateError(Throwable throwable) throws Exception {
		dismissDialog();
		// Only TimeoutException maps to the no-network text; any other error shows its own
		// message.
		if (throwable instanceof TimeoutException) {
			ToastUtils.showShortTextToast(ResHelper.getString(R.string.err_no_network));
		} else {
			ToastUtils.showShortTextToast(throwable.getMessage());
		}
	}
}

/*
 * View model for the home list. requestPage fetches the whole module list from the repository and
 * posts it as one DataListWrapper. applyGame sends a reservation toggle through the injected
 * GameListProvider and returns fresh LiveData for each call. Only reloads before the first
 * successful load show the loading state.
 */
package com.h4399.gamebox.module.webgame;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GameListProvider;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.module.webgame.data.WebGameRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

import java.util.List;

/**
 * @description: 网游 列表
 */

public class WebGameHomeViewModel extends BasePageListViewModel<WebGameRepository, DataEntity> {
	@Autowired
	protected GameListProvider gameListProvider;
	private boolean isFirstLoad = true;

	private static void postReserveResult(MutableLiveData<GameReserveEntity> data, GameReserveEntity result) throws Exception {
		data.postValue(result);
	}

	private static void showErrorToast(Throwable throwable) throws Exception {
		ToastUtils.showLongTextToast(throwable.getMessage());
	}

	public WebGameHomeViewModel(@NonNull Application application) {
		super(application);
		// Injection follows super so gameListProvider is set before applyGame can be called.
		ARouter.getInstance().inject(this);
	}

	@Override
	protected void requestPage(int page) {
		// The page number never reaches the repository, so every request fetches the full home
		// list; errors go to the inherited errorConsumer.
		addDisposable(repository.fetchHomeList()
				.compose(RxUtils.singleTransformer())
				.subscribe(contentModules -> onListLoaded(contentModules), errorConsumer));
	}

	private void onListLoaded(List data) throws Exception {
		// Cleared only on success, so after a failed first load the next reload shows loading
		// again.
		isFirstLoad = false;
		showContent2();
		postWrapper(new DataListWrapper<>(false, data));
	}

	public MutableLiveData<GameReserveEntity> applyGame(String gameId, int applied) {
		final MutableLiveData<GameReserveEntity> data = new MutableLiveData<>();
		// A failure shows the throwable's message as a long toast and posts nothing, so observers
		// of the returned data get no callback.
		addDisposable(gameListProvider.reserveGame(gameId, applied)
				.compose(RxUtils.singleTransformer())
				.subscribe(result -> postReserveResult(data, result), throwable -> showErrorToast(throwable)));
		return data;
	}

	@Override
	public void reloadData() {
		// After the first successful load, reloads refresh the list in place without the loading
		// state.
		if (isFirstLoad) {
			showLoading();
		}
		requestPage(page);
	}
}

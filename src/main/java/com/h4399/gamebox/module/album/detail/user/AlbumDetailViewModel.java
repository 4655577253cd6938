/*
 * Loads and holds the data for a user album detail page: the album detail, the paged list of its
 * games, and the follow, collect and cover actions. requestPage is the entry point. Page 1 fetches
 * the detail and the first game page together and publishes both, while later pages fetch only
 * games and append them to the shared items list. albumId must be set through setAlbumId before
 * any request. userId is learned from the detail response and copied onto each game entry, so
 * loadGamePage relies on page 1 having loaded first. collect, cancelCollect and updateCover each
 * return a new LiveData that gets a value only on success, with failures shown as a toast.
 */
package com.h4399.gamebox.module.album.detail.user;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.data.entity.album.AlbumBgEntity;
import com.h4399.gamebox.data.entity.album.AlbumDetailEntity;
import com.h4399.gamebox.data.entity.album.AlbumGameEmptyItem;
import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.module.album.detail.bean.AlbumDetailDataItem;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规合集列表页，数据管理层
 */
public class AlbumDetailViewModel extends BasePageListViewModel<AlbumRepository, DataEntity> {

    /**
     * Receives null for response code 2601, or the detail entity on success, so observers must
     * handle null.
     */
    private MutableLiveData<AlbumDetailEntity> detailLiveData = new MutableLiveData<>();

    /**
     * Carries either the accumulated items list or a one-element placeholder list. The wrapper's
     * first argument is whether totalPage is greater than the page just loaded.
     */
    private MutableLiveData<DataListWrapper<DataEntity>> gameListLiveData = new MutableLiveData<>();

    private String albumId;

    /**
     * The album owner's id, taken from the detail response. It stays null until page 1 succeeds
     * with a code other than 2601.
     */
    private String userId;

    /**
     * Resolved lazily through ARouter on the first followUser call.
     */
    protected UserCenterProvider userCenterProvider;

    public AlbumDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Writes the owner id onto each game entry in place and copies only totalPage and dataList
     * into a new response. The list itself is the same list object, so the input response is
     * changed too.
     */
    private ResponseListData<AlbumGameInfoEntity> fillUserIds(ResponseListData<AlbumGameInfoEntity> response) throws Exception {
        ResponseListData<AlbumGameInfoEntity> gameEntity = new ResponseListData<>();
        if (!ObjectUtils.isEmpty(response.dataList)) {
            int count = response.dataList.size();
            for (int i = 0; i < count; i++) {
                response.dataList.get(i).userId = userId;
            }
        }
        gameEntity.totalPage = response.totalPage;
        gameEntity.dataList = response.dataList;
        return gameEntity;
    }

    private void loadDetailAndGames() {
        // zip waits for both requests. If either one fails, the whole result fails and the error
        // goes to errorConsumer.
        addDisposable(Single.zip(
                        repository.getAlbumDetail(albumId),
                        repository.getAlbumGames(albumId, 1),
                        new BiFunction<ResponseData<AlbumDetailEntity>, ResponseListData<AlbumGameInfoEntity>, AlbumDetailDataItem>() {
                            @NonNull
                            @Override
                            public AlbumDetailDataItem apply(@NonNull ResponseData<AlbumDetailEntity> detail, @NonNull ResponseListData<AlbumGameInfoEntity> games) throws Exception {

                                // Code 2601 returns before detail.data is read, so userId is left
                                // unchanged and the games are not stamped.
                                if (detail.code == 2601) {
                                    return new AlbumDetailDataItem(detail, games);
                                }
                                // userId must be set before the games are stamped, and before
                                // accept builds the AlbumGameEmptyItem placeholder.
                                AlbumDetailViewModel.this.userId = detail.data.userId;
                                ResponseListData<AlbumGameInfoEntity> gameInfoEntity = new ResponseListData<>();
                                if (!ObjectUtils.isEmpty(games.dataList)) {
                                    int count = games.dataList.size();
                                    for (int i = 0; i < count; i++) {
                                        games.dataList.get(i).userId = AlbumDetailViewModel.this.userId;
                                    }
                                }
                                gameInfoEntity.totalPage = games.totalPage;
                                gameInfoEntity.dataList = games.dataList;
                                return new AlbumDetailDataItem(detail, gameInfoEntity);
                            }
                        })
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<AlbumDetailDataItem>() {
                    @Override
                    public void accept(AlbumDetailDataItem albumDetailDataItem) throws Exception {
                        ResponseData<AlbumDetailEntity> detailResponse = albumDetailDataItem.albumDetail;
                        ResponseListData<AlbumGameInfoEntity> gameListResponse = albumDetailDataItem.gameList;
                        DataListWrapper<DataEntity> wrapper;
                        // Code 2601 publishes a null detail and no game list.
                        if (detailResponse.code == 2601) {
                            detailLiveData.setValue(null);
                        } else if (detailResponse.isSuccessed()) {
                            detailLiveData.setValue(detailResponse.data);
                            // An empty first page publishes a single AlbumGameEmptyItem with
                            // loading more turned off. The items list is left untouched in this
                            // branch.
                            if (ObjectUtils.isEmpty(gameListResponse.dataList)) {
                                List<DataEntity> emptyItem = new ArrayList<>();
                                emptyItem.add(new AlbumGameEmptyItem(albumId, userId));
                                // page is the base class's current page. For example, with
                                // totalPage 3 and page 1 the wrapper is built with true.
                                wrapper = new DataListWrapper<>(gameListResponse.totalPage > page, emptyItem);
                                wrapper.enableMore = false;
                            } else {
                                // items is cleared only here, once new data has arrived, so a
                                // reload keeps the old rows until it succeeds.
                                items.clear();
                                items.addAll(gameListResponse.dataList);
                                wrapper = new DataListWrapper<>(gameListResponse.totalPage > page, items);
                            }
                            gameListLiveData.postValue(wrapper);
                            showContent2();
                        }
                    }
                }, errorConsumer));
    }


    /**
     * Page 1 clears items before the request. requestPage sends only pages above 1 here, so
     * normally this appends.
     */
    private void loadGamePage(final int pageNumber) {
        if (pageNumber == 1) {
            items.clear();
        }
        addDisposable(repository
                .getAlbumGames(albumId, pageNumber)
                .map(data -> fillUserIds(data))
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseListData<AlbumGameInfoEntity>>() {
                    @Override
                    public void accept(ResponseListData<AlbumGameInfoEntity> data) throws Exception {
                        DataListWrapper<DataEntity> wrapper;
                        // An empty page with no rows loaded sends only the placeholder and stops
                        // further loading; after earlier pages it sends the rows already accumulated.
                        if (ObjectUtils.isEmpty(data.dataList) && items.isEmpty()) {
                            List<DataEntity> emptyItem = new ArrayList<>();
                            emptyItem.add(new AlbumGameEmptyItem(albumId, userId));
                            wrapper = new DataListWrapper<>(data.totalPage > pageNumber, emptyItem);
                            wrapper.enableMore = false;
                        } else {
                            if (!ObjectUtils.isEmpty(data.dataList)) {
                                items.addAll(data.dataList);
                            }
                            // The full items list is published each time. For example, totalPage 4
                            // with pageNumber 2 reports more pages, while pageNumber 4 does not.
                            wrapper = new DataListWrapper<>(data.totalPage > pageNumber, items);
                        }
                        gameListLiveData.postValue(wrapper);
                        showContent2();
                    }
                }, errorConsumer));
    }

    /**
     * Shows a progress dialog and dismisses it on both success and error. A failed response toasts
     * its msg, and the returned LiveData then never receives a value.
     */
    public LiveData<Boolean> cancelCollect() {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        showDialog("");
        addDisposable(repository.cancelAlbumCollect(albumId)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData data) throws Exception {
                        AlbumDetailViewModel.this.dismissDialog();
                        if (data.isSuccessed()) {
                            result.setValue(true);
                        } else {
                            ToastUtils.showShortTextToast(data.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AlbumDetailViewModel.this.dismissDialog();
                        ToastUtils.showShortTextToast(throwable.getMessage());
                    }
                }));
        return result;
    }

    /**
     * The same contract as cancelCollect: it receives true on success only, and failures show only a
     * toast.
     */
    public LiveData<Boolean> collect() {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        showDialog("");
        addDisposable(repository.collectAlbum(albumId)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData data) throws Exception {
                        AlbumDetailViewModel.this.dismissDialog();
                        if (data.isSuccessed()) {
                            result.setValue(true);
                        } else {
                            ToastUtils.showShortTextToast(data.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AlbumDetailViewModel.this.dismissDialog();
                        ToastUtils.showShortTextToast(throwable.getMessage());
                    }
                }));
        return result;
    }

    /**
     * The userId parameter shadows the field, so the target user is whatever the caller passes.
     * The returned LiveData comes straight from the user center service.
     */
    public LiveData<Boolean> followUser(String action, String userId) {
        if (userCenterProvider == null) {
            userCenterProvider = (UserCenterProvider) ARouter.getInstance()
                    .build("/usercenter/service")
                    .navigation();
        }
        return userCenterProvider.followUser(action, userId);
    }

    public MutableLiveData<AlbumDetailEntity> getDetailLiveData() {
        return detailLiveData;
    }

    public MutableLiveData<DataListWrapper<DataEntity>> getGameListLiveData() {
        return gameListLiveData;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /**
     * The albumId parameter is used instead of the field. A dialog is dismissed on completion but
     * not shown here, so the caller is expected to show it. A null entity counts as failure and
     * toasts txt_image_update_failed.
     */
    public LiveData<AlbumBgEntity> updateCover(String albumId, String filePath) {
        MutableLiveData<AlbumBgEntity> result = new MutableLiveData<>();
        addDisposable(repository.uploadCover(getApplication(), albumId, filePath)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<AlbumBgEntity>() {
                    @Override
                    public void accept(AlbumBgEntity albumBgEntity) throws Exception {
                        dismissDialog();
                        if (albumBgEntity != null) {
                            ToastUtils.showShortResToast(com.h4399.gamebox.R.string.txt_image_update_success);
                            result.setValue(albumBgEntity);
                        } else {
                            ToastUtils.showShortResToast(com.h4399.gamebox.R.string.txt_image_update_failed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShortTextToast(throwable.getMessage());
                    }
                }));
        return result;
    }

    /**
     * Page 1 shows the loading state only when no rows are on screen, so a reload over existing
     * rows keeps them visible. It then reloads the detail and games together, while any other page
     * loads games only.
     */
    @Override
    protected void requestPage(int pageNumber) {
        if (pageNumber == 1) {
            if (items.isEmpty()) {
                showLoading();
            }
            loadDetailAndGames();
        } else {
            loadGamePage(pageNumber);
        }
    }
}

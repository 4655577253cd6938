/*
 * Loads an official album's detail and paged game list for OfficialAlbumDetailActivity, and
 * handles collecting and uncollecting it. Page 1 fetches the detail and the first game page
 * together; later pages fetch games only. Both paths append to the inherited items list and post a
 * DataListWrapper, or a single empty-placeholder item when there are no games. collectionId must
 * be set before any request, since every repository call takes it. collect and cancelCollect each
 * return a fresh LiveData that emits true only on a successful response.
 */
package com.h4399.gamebox.module.album.detail.official;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.album.AlbumGameEmptyItem;
import com.h4399.gamebox.data.entity.album.OfficialAlbumDetailEntity;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.module.album.detail.bean.OfficialAlbumDetailDataItem;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OfficialAlbumDetailViewModel extends BasePageListViewModel<AlbumRepository, DataEntity> {
    private String collectionId;
    private boolean isFirstLoad = true;
    /**
     * Receives the album detail, or null when the album response carries code 2601.
     */
    private MutableLiveData<OfficialAlbumDetailEntity> detailLiveData;
    private MutableLiveData<DataListWrapper<DataEntity>> listLiveData;


    public OfficialAlbumDetailViewModel(@NonNull Application application) {
        super(application);
        detailLiveData = new MutableLiveData<>();
        listLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<OfficialAlbumDetailEntity> getDetailLiveData() {
        return detailLiveData;
    }

    public MutableLiveData<DataListWrapper<DataEntity>> getListLiveData() {
        return listLiveData;
    }

    public void setCollectionId(String id) {
        this.collectionId = id;
    }

    @Override
    protected void requestPage(int pageId) {
        // Page 1 also needs the detail, so it shows the loading state and goes through loadDetail;
        // other pages only fetch games.
        if (pageId == 1) {
            showLoading();
            loadDetail();
        } else {
            loadGames(pageId);
        }
    }

    public void loadDetail() {
        // Single.zip waits for both requests and fails as a whole if either one fails; the
        // inherited errorConsumer then handles the error.
        addDisposable(
                Single.zip(
                repository.getOfficialAlbumDetail(collectionId),
                repository.getCollectGames(collectionId, 1),
                        new BiFunction<ResponseData<OfficialAlbumDetailEntity>, ResponseListData<GameInfoEntity>, OfficialAlbumDetailDataItem>() {
                            @NonNull
                            @Override
                            public OfficialAlbumDetailDataItem apply(@NonNull ResponseData<OfficialAlbumDetailEntity> responseData,
                                                                     @NonNull ResponseListData<GameInfoEntity> responseListData) throws Exception {
                                return new OfficialAlbumDetailDataItem(responseData, responseListData);
                            }
                        })
                        .compose(RxUtils.singleTransformer())
                        .subscribe(new Consumer<OfficialAlbumDetailDataItem>() {
                            @Override
                            public void accept(OfficialAlbumDetailDataItem item) throws Exception {
                                ResponseData entity = item.albumDetail;
                                ResponseListData data = item.gameList;
                                // On this code the message is toasted and null is set, which makes
                                // the activity finish; showContent is skipped.
                                if (entity.code == 2601) {
                                    ToastUtils.showShortTextToast(entity.msg);
                                    detailLiveData.setValue(null);
                                    return;
                                } else  {
                                    // setValue delivers the detail at once, while postValue below
                                    // queues the list, so the header is bound before the rows
                                    // arrive.
                                    detailLiveData.setValue((OfficialAlbumDetailEntity) entity.data);
                                    DataListWrapper result;
                                    // With no games, one AlbumGameEmptyItem stands in for the
                                    // list, and enableMore is false so the activity hides the
                                    // footer.
                                    if (ObjectUtils.isEmpty(data.dataList)) {
                                        List emptyItems = new ArrayList();
                                        emptyItems.add(new AlbumGameEmptyItem());
                                        // hasMoreData compares the total page count with the
                                        // inherited page counter; for totalPage 3 and page 1 it is
                                        // true.
                                        result = new DataListWrapper(data.totalPage > page, emptyItems);
                                        result.enableMore = false;
                                    } else {
                                        // Games are appended to the inherited items list, and the
                                        // wrapper hands that same list to the activity.
                                        items.addAll(data.dataList);
                                        result = new DataListWrapper(data.totalPage > page, items);
                                    }
                                    listLiveData.postValue(result);
                                }
                                showContent();
                            }
                        }, errorConsumer));
    }

    private void loadGames(int pageId) {
        if (pageId == 1) {
            items.clear();
        }
        addDisposable(
                repository.getCollectGames(collectionId, pageId)
                        .compose(RxUtils.singleTransformer())
                        .subscribe(new Consumer<ResponseListData<GameInfoEntity>>() {
                            @Override
                            public void accept(ResponseListData<GameInfoEntity> data) throws Exception {
                                DataListWrapper result;
                                // The placeholder appears only when this page is empty and nothing
                                // was loaded before; an empty later page keeps the existing rows.
                                // Example: items holds 20 games and page 3 returns none, so the
                                // wrapper carries the 20 games with hasMoreData = totalPage > 3.
                                if (ObjectUtils.isEmpty(data.dataList) && items.isEmpty()) {
                                    List emptyItems = new ArrayList();
                                    emptyItems.add(new AlbumGameEmptyItem());
                                    result = new DataListWrapper(data.totalPage > pageId, emptyItems);
                                    result.enableMore = false;
                                } else {
                                    if (!ObjectUtils.isEmpty(data.dataList)) {
                                        items.addAll(data.dataList);
                                    }
                                    result = new DataListWrapper(data.totalPage > pageId, items);
                                }
                                listLiveData.postValue(result);
                                showContent();
                            }
                        }, errorConsumer)
        );
    }

    /**
     * 收藏合集
     */
    public LiveData<Boolean> collect() {
        // A new LiveData is made for each call, so each observer the activity attaches sees only
        // the outcome of its own request.
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        // The dialog is dismissed on both the success path and the error path.
        showDialog("");
        addDisposable(
                repository.collectOfficialAlbum(collectionId)
                        .compose(RxUtils.singleTransformer())
                        .subscribe(new Consumer<ResponseData>() {
                            @Override
                            public void accept(ResponseData o) throws Exception {
                                dismissDialog();
                                if (o.isSuccessed()) {
                                    // Only success emits. On failure the server message is toasted
                                    // and the LiveData never gets a value.
                                    result.setValue(true);
                                } else {
                                    ToastUtils.showShortTextToast(o.msg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissDialog();
                                // Errors are shown to the user as the throwable's message.
                                ToastUtils.showShortTextToast(throwable.getMessage());
                            }
                        })
        );
        return result;
    }

    /**
     * 取消收藏
     */
    public LiveData<Boolean> cancelCollect() {
        // Works like collect but calls cancelCollects with an empty second argument; it emits true
        // only on success.
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        showDialog("");
        addDisposable(
                repository.cancelCollects(collectionId, "")
                        .compose(RxUtils.singleTransformer())
                        .subscribe(new Consumer<ResponseData>() {
                            @Override
                            public void accept(ResponseData o) throws Exception {
                                dismissDialog();
                                if (o.isSuccessed()) {
                                    result.setValue(true);
                                } else {
                                    ToastUtils.showShortTextToast(o.msg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissDialog();
                                ToastUtils.showShortTextToast(throwable.getMessage());
                            }
                        })
        );
        return result;
    }

}

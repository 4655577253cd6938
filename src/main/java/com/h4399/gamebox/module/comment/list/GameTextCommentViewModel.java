/*
 * Loads a game's comment list page by page, along with its star summary, and decides whether the
 * user may comment without taking the etiquette quiz. Page 1 starts both the score request and the
 * list request; later pages start only the list request. Results reach the fragment through
 * starLiveData, postWrapper and the shared items list, and the total count is broadcast on
 * "comment_count". setQueryParams must run before the first request, because gameId, type and
 * order feed every call.
 */
package com.h4399.gamebox.module.comment.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.comment.EtiquetteEntity;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.data.entity.item.CommonLineItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.comment.data.CommentRepository;
import com.h4399.gamebox.module.comment.model.CommentStarEntity;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 评论列表VM
 */
public class GameTextCommentViewModel extends BasePageListViewModel<CommentRepository, IDisplayItem> {
    /**
     * Receives the star summary, or null when the response is null or the request fails, so the
     * header is updated in every outcome.
     */
    private MutableLiveData<CommentStarEntity> starLiveData = new MutableLiveData<>();


    public GameTextCommentViewModel(@NonNull Application application) {
        super(application);

    }

    private void loadCommentStar() {
        Disposable score = repository.fetchCommentScore(gameId)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData<CommentStarEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseData<CommentStarEntity> responseData)
                            throws Exception {
                        if (responseData != null) {
                            starLiveData.setValue(responseData.data);
                        } else {
                            starLiveData.setValue(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable)
                            throws Exception {
                        starLiveData.setValue(null);
                    }
                });
        addDisposable(score);
    }

    private void loadComments(final int page) {
        Disposable commentList = repository.fetchCommentList(page, type, gameId, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseListData<CommentEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseListData<CommentEntity> data) throws Exception {
                        DataListWrapper<IDisplayItem> display;
                        // A null list, or an empty first page, adds the placeholder and turns off
                        // load-more. An empty later page goes to the else branch, adds nothing,
                        // and relies on totalPage.
                        if (data.dataList == null || (data.dataList.size() == 0 && page == 1)) {
                            items.add(new CommonEmptyItem());
                            display = new DataListWrapper<>(false, items);
                            display.enableMore = false;
                        } else {
                            if (page == 1) {
                                // Cleared again here, as well as in requestPage, so a first page
                                // replaces anything added in between.
                                items.clear();
                            }
                            for (int i = 0, size = data.dataList.size(); i < size; i++) {
                                CommentEntity entity = data.dataList.get(i);
                                entity.showType=102;
                                items.add(entity);
                                // Each comment is followed by a separator row, so 10 comments
                                // become 20 rows.
                                items.add(new CommonLineItem());
                            }
                            // More pages exist only while totalPage exceeds the current page; for
                            // example, with totalPage 3, page 2 reports more and page 3 does not.
                            display = new DataListWrapper<>(data.totalPage > page, items);
                            display.enableMore = true;
                        }
                        // The count is broadcast on every successful page, including the empty
                        // case.
                        LiveDataBus.get().with("comment_count", Integer.class).setValue(data.total);
                        postWrapper(display);
                        showContent();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showError(throwable);

                    }
                });
        addDisposable(commentList);
    }

    public LiveData<Boolean> checkEtiquetteStatus() {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        Disposable disposable = repository.fetchEtiquette().compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<EtiquetteEntity>() {
                    @Override
                    public void accept(@NonNull EtiquetteEntity entity) throws Exception {
                        // isOpen 0 allows commenting outright. isPass 1 allows it and caches the
                        // pass locally. Otherwise the answer falls back to the local tested flag.
                        // On error only a toast is shown, and result stays unset.
                        if (entity.isOpen == 0) {
                            result.setValue(true);
                        } else {
                            if (entity.isPass == 1) {
                                result.setValue(true);
                                CommentStorage.getInstance().setEtiquetteTested(true);
                            } else {
                                result.setValue(CommentStorage.getInstance().isEtiquetteTested());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtils.showShortTextToast(throwable.getMessage());
                    }
                });
        addDisposable(disposable);
        return result;
    }


    public MutableLiveData<CommentStarEntity> getStarLiveData() {
        return starLiveData;
    }

    private String gameId;
    private String type;
    private String order;
    private boolean initialized;

    @Override
    protected void requestPage(int page) {
        // Only page 1 clears the accumulated rows and refreshes the star summary; later pages
        // append to the list.
        if (page == 1) {
            items.clear();
            loadCommentStar();
            loadComments(page);
        } else {
            loadComments(page);
        }
    }

    /**
     * Only the field changes; the new order takes effect on the next requestPage.
     */
    public void setOrder(String order) {
        this.order = order;
    }


    public void setQueryParams(String gameId, String type, String order) {
        this.gameId = gameId;
        this.type = type;
        this.order = order;
    }
}

/*
 * Loads paged game lists for a category or topic, plus the sub-category data of a class, feeding
 * results to the base page-list machinery. Each page appends to the shared items list and posts a
 * DataListWrapper carrying a has-more flag and the total-count extra that GameCategoryListFragment
 * shows. Failures on class pages go through onError, which on the first page tells listening
 * fragments over LiveDataBus to hide their count.
 */
package com.h4399.gamebox.module.category.detail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.category.SubCategoryEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.category.data.CategoryRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.foundation.net.model.RepositoryFactory;

import io.reactivex.functions.Consumer;

/**
 * setQueryParams must be called before reloadData. requestPage picks the class or topic endpoint
 * from moduleType.
 */
public class GameCategoryListViewModel extends BasePageListViewModel<CategoryRepository, GameInfoEntity> {
    /**
     * Set only through setQueryParams; requestPage reads them, and onError tags bus events with
     * categoryId.
     */
    private String categoryId;
    private String moduleType;
    private String tabType;

    public GameCategoryListViewModel(@NonNull Application application) {
        super(application);
    }

    private void handleLoadError(Throwable e) throws Exception {
        showError3(e);
    }

    private void loadClassPage(int page){
        addDisposable(createRepository().getCdnClassGames(page,tabType,categoryId)
                .subscribe(new Consumer<ResponseData<ResponseListData<GameInfoEntity>>>() {
                    @Override
                    public void accept(ResponseData<ResponseListData<GameInfoEntity>> pageData) throws Exception {
                        // A response that is not successful or has no data posts nothing and
                        // leaves the page status as it was.
                        if (pageData.isSuccessed()&&pageData.data!= null) {
                            items.addAll(pageData.data.dataList);
                            // hasMore is page < totalPage: page 2 of 5 leaves more, while page 5
                            // of 5 ends paging.
                            DataListWrapper<GameInfoEntity> result = new DataListWrapper<>(page < pageData.data.totalPage, items);
                            result.addExtra("key_topic_game_count",pageData.data.total);
                            postWrapper(result);
                            showContent2();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        // An empty list shows the full error page. When earlier pages are shown,
                        // the page counter is stepped back by one and only an error status is set,
                        // so the loaded items stay visible.
                        if (items != null && items.size() == 0) {
                            showError3(throwable);
                        } else {
                            // 保持页码
                            GameCategoryListViewModel.this.page--;
                            setErrorStatus();
                        }
                    }
                })
        );
    }

    private void loadTopicPage(int page){
        // Unlike class pages, topic pages arrive already unwrapped by the repository, and their
        // errors go to errorConsumer rather than the handler used for class pages.
        addDisposable(createRepository().getTopicGames(page, tabType, categoryId)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseListData<GameInfoEntity>>() {
                    @Override
                    public void accept(ResponseListData<GameInfoEntity> pageData) throws Exception {
                        if(isFirstPage()){
                            items.clear();
                        }
                        items.addAll(pageData.dataList);
                        DataListWrapper<GameInfoEntity> result = new DataListWrapper<>(page < pageData.totalPage, items);
                        result.addExtra("key_topic_game_count",pageData.total);
                        postWrapper(result);
                        showContent2();
                    }
                },errorConsumer)
        );
    }

    /**
     * 加载游戏子分类
     */
    public LiveData<SubCategoryEntity> getSubCategory(String categoryId){
        // A fresh LiveData per call; on failure it is never set, and handleLoadError shows the
        // error page instead. setValue is only allowed on the main thread, so the stream must
        // deliver there.
        MutableLiveData<SubCategoryEntity> liveData = new MutableLiveData<>();
        addDisposable(createRepository().getSubCategory(categoryId)
                .subscribe(new Consumer<SubCategoryEntity>() {
                    @Override
                    public void accept(SubCategoryEntity subCategoryEntity) throws Exception {
                        liveData.setValue(subCategoryEntity);
                    }
                },this::handleLoadError));
        return liveData;
    }

    @Override
    protected CategoryRepository createRepository() {
        return RepositoryFactory.create(CategoryRepository.class);
    }

    public void setQueryParams(String tabType,String moduleType,String categoryId){
        this.tabType = tabType;
        this.moduleType = moduleType;
        this.categoryId = categoryId;
    }

    @Override
    protected void onError(Throwable e) {
        // Only first-page failures are broadcast, carrying categoryId so the matching fragment
        // hides its count.
        if(isFirstPage()){
            LiveDataBus.getInstance().with("event_error_update",String.class).setValue(categoryId);
        }
    }

    @Override
    protected void requestPage(int page) {
        // Reads the page field rather than the argument; when it is 1 the old items are dropped
        // before loading.
        if (this.page == 1) {
            items.clear();
        }
        // Any module type other than "topic" or "class", including null, starts no request.
        if("topic".equals(moduleType)){
            loadTopicPage(page);
        }else if("class".equals(moduleType)){
            loadClassPage(page);
        }
    }

}

/*
 * Loads album-scoped game search results page by page. GameSearchFragment sets albumId and
 * keyword, then calls reloadData, and requestPage sends both with the page number to
 * AlbumRepository.searchGames. A first-page response clears the accumulated items. Non-empty
 * results are appended and the whole list is posted. An empty result is replaced by a list holding
 * one CommonSearchEmptyItem, with load-more turned off. A null response is reported through
 * showError.
 */
package com.h4399.gamebox.module.album.addgame.search;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.item.CommonSearchEmptyItem;
import com.h4399.gamebox.module.album.addgame.AlbumGameViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ObjectUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏搜索ViewModel（合集）
 *
 */
public class GameSearchViewModel extends AlbumGameViewModel<AlbumRepository, DataEntity> {
    private String albumId;
    private String keyword;

    public GameSearchViewModel(@NonNull Application application) {
        super(application);
        // Puts the page in its content state at construction, so the empty search screen shows
        // before any request is made.
        showContent();
    }

    /**
     * 当前页码
     *
     * @return 页码
     */
    public int getPage() {
        // Exposes the inherited page counter, which GameSearchFragment.updateList reads to decide
        // whether to scroll to the top.
        return this.page;
    }

    /**
     * 设置合集ID
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /**
     * 设置关键词
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void requestPage(final int pageNum) {
        // albumId and keyword are read when the request is built, so changes made later do not
        // affect a request already in flight.
        addDisposable(repository.searchGames(this.albumId, this.keyword, pageNum)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseListData<AlbumGameInfoEntity>>() {
                    @Override
                    public void accept(ResponseListData<AlbumGameInfoEntity> dataListResponseListData) throws Exception {
                        DataListWrapper wrapper;

                        if (dataListResponseListData == null) {
                            showError(new NullPointerException("空数据"));
                            return;
                        }
                        // Clearing on the first page makes a new keyword replace the old results
                        // instead of adding to them; later pages append.
                        if (isFirstPage()) {
                            items.clear();
                        }

                        if (ObjectUtils.isEmpty(dataListResponseListData.dataList)) {
                            List<DataEntity> dataList = new ArrayList<>();
                            CommonSearchEmptyItem emptyItem = new CommonSearchEmptyItem();
                            dataList.add(emptyItem);
                            // The empty case posts a new one-item list instead of items, and
                            // forces enableMore to false whatever totalPage says. For example,
                            // totalPage 3 on page 1 would give hasMore true here, but paging still
                            // stops.
                            wrapper = new DataListWrapper<>(dataListResponseListData.totalPage > page, dataList);
                            wrapper.enableMore = false;
                        } else {
                            items.addAll(dataListResponseListData.dataList);
                            // hasMore is totalPage > page. For example, totalPage 2 on page 2
                            // gives false and ends paging.
                            wrapper = new DataListWrapper<>(dataListResponseListData.totalPage > page, items);
                        }
                        postWrapper(wrapper);
                        showContent();
                    }
                }, errorConsumer));
    }
}

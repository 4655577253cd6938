/*
 * Loads pages of game entries and turns them into display items with date labels. The type given
 * to setType selects both the repository call and the title used in the labels. requestPage
 * subscribes dataConsumer to the result and tracks the subscription through addDisposable. Each
 * page is appended to the shared items list, which is cleared on the first page. The whole list is
 * then posted with a flag that says whether more pages remain.
 */
package com.h4399.gamebox.module.game.web;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

public class NewestWebGameViewModel extends BasePageListViewModel<GameListRepository, IDisplayItem> {

    /**
     * Defaults to "new", which requestPage passes to getNewTypeList until setType changes it.
     */
    private String type = "new";
    private String title = "";

    public NewestWebGameViewModel(@NonNull Application application) {
        super(application);
    }

    public void setType(String type) {
        this.type = type;
        // Only the exact type "recommend" gets the recommend title. Every other type, including
        // "new_web_game", gets the launch title. A null type throws here.
        if (type.equals("recommend")) {
            title = ResHelper.getString(R.string.recommend);
        } else {
            title = ResHelper.getString(R.string.launch);
        }
    }

    @Override
    protected void requestPage(int page) {
        // "new_web_game" goes to getTopicList. Any other type is passed to getNewTypeList together
        // with the page.
        addDisposable(("new_web_game".equals(type)
                ? repository.getTopicList(page)
                : repository.getNewTypeList(type, page)).subscribe(dataConsumer, errorConsumer));
    }

    protected Consumer<ResponseListData<GameInfoEntity>> dataConsumer =
            new Consumer<ResponseListData<GameInfoEntity>>() {
                @Override
                public void accept(ResponseListData<GameInfoEntity> dataResponseListData) throws Exception {
                    if (dataResponseListData == null) {
                        showError(new NullPointerException("\u7a7a\u6570\u636e"));
                        return;
                    }
                    // An empty first page shows the empty state and leaves the existing items in
                    // place.
                    if (ObjectUtils.isEmpty(dataResponseListData.dataList) && page == 1) {
                        showEmpty(null);
                    } else {
                        if (isFirstPage()) {
                            items.clear();
                        }
                        for (GameInfoEntity item : dataResponseListData.dataList) {
                            // Each entry's date is formatted with the title chosen in setType into
                            // the label that drives the fragment's sticky headers.
                            item.dateMsg = DateUtils.formatDateLabel(item.date, title);
                            items.add(item);
                        }
                        totalPages = dataResponseListData.totalPage;
                        // More pages remain while page is below totalPages. Page 2 of 3 gives
                        // true, and page 3 of 3 gives false.
                        postWrapper(new DataListWrapper<>(page < totalPages, items));
                        showContent();
                    }
                }
            };
}

/*
 * Loads pages of web-type games for one category. The fragment sets the category id first, and
 * each requestPage call then fetches the list for that id at the given offset, handing results to
 * the base class's shared success and error consumers.
 */
package com.h4399.gamebox.module.game.category;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.data.GameListRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

/**
 * 类名: WebGameCategoryViewModel <br/>
 * 类描述: 分类里的列表页VM <br/>
 */
public class WebGameCategoryViewModel extends BasePageListViewModel<GameListRepository, GameInfoEntity> {

    private String categoryId;

    public WebGameCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected void requestPage(int offset) {
        // offset goes to the repository as its page parameter p unchanged, and a null categoryId
        // is sent as is.
        addDisposable(repository.getWebTypeList(categoryId, offset)
            .compose(RxUtils.singleTransformer())
            .subscribe(successConsumer, errorConsumer));
    }
}

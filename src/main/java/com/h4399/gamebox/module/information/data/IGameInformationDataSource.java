package com.h4399.gamebox.module.information.data;

import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;

import io.reactivex.Single;

/**
 * Both the remote source and the repository implement this, so callers can use either.
 */
public interface IGameInformationDataSource {

    /**
     * 加载文章
     * @param s 类型
     * @param p 页码
     * @return articles
     */
    Single<ResponseListData<WebGameArticleEntity>> loadArticles(String s, int p);
}

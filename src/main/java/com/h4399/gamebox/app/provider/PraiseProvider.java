/*
 * ARouter service contract for liking a comment, identified by its comment id plus a source type
 * and source id.
 */
package com.h4399.gamebox.app.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.app.core.http.model.ResponseData;

import io.reactivex.Single;

public interface PraiseProvider extends IProvider {
    /***
     * 客户端点赞
     */
    Single<ResponseData> praise(String commentId, String sourceType, String sourceId);
}

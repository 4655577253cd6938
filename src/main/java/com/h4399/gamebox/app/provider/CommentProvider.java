/*
 * ARouter service contract for posting a comment with a score against a source type and id, and
 * for fetching the etiquette entity.
 */
package com.h4399.gamebox.app.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.comment.EtiquetteEntity;

import io.reactivex.Single;

public interface CommentProvider extends IProvider {
    Single<ResponseData> postComment(String content, String sourceType, String sourceId, int score);

    Single<EtiquetteEntity> getEtiquette();
}

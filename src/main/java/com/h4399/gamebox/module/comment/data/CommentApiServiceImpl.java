/*
 * Exposes comment submission as a CommentProvider under the ARouter path "/comment/submit". Each
 * call is passed straight to the CommentRepository singleton, and init does nothing.
 */
package com.h4399.gamebox.module.comment.data;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.CommentProvider;
import com.h4399.gamebox.data.entity.comment.EtiquetteEntity;

import io.reactivex.Single;

@Route(path = "/comment/submit")
public class CommentApiServiceImpl implements CommentProvider {
    @Override
    public Single<EtiquetteEntity> getEtiquette() {
        return CommentRepository.getInstance().fetchEtiquette();
    }

    @Override
    public Single<ResponseData> postComment(String content, String sourceType, String sourceId, int score) {
        // The score is sent to the server as the "star" form value.
        return CommentRepository.getInstance().submitComment(content, sourceType, sourceId, score);
    }

    @Override
    public void init(Context context) {
    }
}

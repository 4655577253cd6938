/*
 * Exposes comment praise as a PraiseProvider under the ARouter path "/comment/praise". praise
 * forwards the comment id, source type and source id to CommentRepository.praiseComment, which
 * sends them as cmid, type and fid. init does nothing.
 */
package com.h4399.gamebox.module.comment.data;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.PraiseProvider;

import io.reactivex.Single;

/**
 * 点赞服务
 */
@Route(path = "/comment/praise")
public class PraiseApiServiceImpl implements PraiseProvider {
    @Override
    public Single<ResponseData> praise(String commentId, String sourceType, String sourceId) {
        return CommentRepository.getInstance().praiseComment(commentId, sourceType, sourceId);
    }

    @Override
    public void init(Context context) {

    }
}

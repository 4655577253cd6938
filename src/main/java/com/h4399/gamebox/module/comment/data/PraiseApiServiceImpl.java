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
    public Single<ResponseData> praise(String cpid, String praiseId, String praiseFrom) {
        // Arguments are passed by position: cpid becomes cmid, praiseId becomes type, and
        // praiseFrom becomes fid.
        return CommentRepository.getInstance().praiseComment(cpid, praiseId, praiseFrom);
    }

    @Override
    public void init(Context context) {

    }
}

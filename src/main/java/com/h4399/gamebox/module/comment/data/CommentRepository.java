/*
 * A singleton that builds form parameters and calls the cached CommentApi.Api for praising,
 * replying to, deleting, posting and loading comments. fetchEtiquette, fetchCommentDetail,
 * fetchCommentList and fetchReplyPage pass their response through
 * ApiResponseTransformer.singleTransformer to yield the payload type. praiseComment, replyComment,
 * deleteComment, submitComment and fetchCommentScore return the ResponseData wrapper as the API
 * gives it.
 */
package com.h4399.gamebox.module.comment.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.comment.EtiquetteEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.comment.data.remote.CommentApi;
import com.h4399.gamebox.module.comment.model.CommentStarEntity;
import com.h4399.robot.tools.StringUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class CommentRepository extends H5BaseRepository {
    public static CommentRepository getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder-class idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        public static final CommentRepository instance = new CommentRepository();
    }

    /**
     * Created together with the singleton, so every method shares one API client.
     */
    private CommentApi.Api api = HttpManager.getInstance().createApiCached(CommentApi.Api.class);

    private CommentRepository() {

    }

    /**
     * 评论点赞
     *
     * @param commentId  评论id
     * @param sourceType 来源类型
     * @param sourceId   来源id
     */
    public Single<ResponseData> praiseComment(String commentId, String sourceType, String sourceId) {
        // The server expects the keys cmid (comment id), type (source type) and fid (source id).
        Map<String, String> map = new HashMap<>();
        map.put("cmid", commentId);
        map.put("type", sourceType);
        map.put("fid", sourceId);
        return api.postGood(map);
    }

    /**
     * @param replyId    回复的评论id
     * @param sourceType 来源类型
     * @param sourceId   来源id
     * @param content    回复内容
     * @param replyUid   被回复用户的uid
     * @param replySid   被回复用户的sid
     */
    public Single<ResponseData> replyComment(
            String replyId,
            String sourceType,
            String sourceId,
            String content,
            String replyUid,
            String replySid
    ) {
        Map<String, String> param = new HashMap<>();
        // 评论内容
        param.put("content", content);
        // 回复评论id
        param.put("reply_id", replyId);
        // 来源类型
        param.put("type", sourceType);
        // 来源id
        param.put("fid", sourceId);
        // 回复别人的回复，传递对方的uid、sid
        if (!StringUtils.isEmpty(replyUid) && !StringUtils.isEmpty(replySid)) {
            // The reply target's uid and sid are sent only when both are non-empty. If only one is
            // given, neither is sent.
            param.put("reply_uid", replyUid);
            param.put("reply_sid", replySid);
        }
        return api.postReply(param);
    }

    public Single<ResponseData> deleteComment(String commentId) {
        return api.deleteComment(commentId);
    }

    public Single<ResponseData> submitComment(String text, String type, String id, int score) {
        // Same type and fid keys as the other calls. The score is sent as a decimal string, for
        // example 4 becomes "4".
        Map<String, String> param = new HashMap<>();
        // 评论内容
        param.put("content", text);
        // 来源类型
        param.put("type", type);
        // 来源id
        param.put("fid", id);
        // 打分
        param.put("star", String.valueOf(score));
        return api.addComment(param);
    }

    public Single<EtiquetteEntity> fetchEtiquette() {
        // The transformer turns the raw response into an EtiquetteEntity for the caller.
        return api.getPassExamStatus().compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 获取评论详情
     *
     * @param commentId 评论id
     * @return 评论结果
     */
    public Single<CommentEntity> fetchCommentDetail(String commentId) {
        return api.getCommentDetail(commentId).compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 获取游戏评论列表
     *
     * @param page       第几页
     * @param sourceType 来源类型
     * @param sourceId   来源ID
     * @param orderBy    排序方式
     */
    public Single<ResponseListData<CommentEntity>> fetchCommentList(
            int page,
            String sourceType,
            String sourceId,
            String orderBy
    ) {
        return api.getCommentList(page, sourceType, sourceId, orderBy).compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 获取游戏的评分情况
     *
     * @param gameId 游戏id
     **/
    public Single<ResponseData<CommentStarEntity>> fetchCommentScore(
            String gameId) {
        // The result is returned still wrapped in ResponseData, so the caller checks the wrapper
        // itself.
        return api.getGameStarDetail(gameId);
    }

    /**
     * 获取评论分页
     *
     * @param commentId 评论id
     * @param page      页码
     * @return 评论结果
     */
    public Single<ResponseListData<CommentEntity>> fetchReplyPage(
            String commentId,
            int page) {
        // Pages replies under one comment, using the same unwrapping as fetchCommentList.
        return api.getReplyList(commentId, page).compose(ApiResponseTransformer.singleTransformer());
    }
}

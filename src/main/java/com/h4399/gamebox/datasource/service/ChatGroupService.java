/*
 * Gives the chat group screens one entry point to ChatGroupApi, which is used through three
 * clients. The account client from createAccountService serves most thread, reply, tag, notice and
 * profile calls, and a cached client serves only the category list. A plain client serves home,
 * recommended, tag-thread and category listings. Calls made on the user's behalf build their
 * parameters through ChatGroupParams, with getCurrentUserId as the uid. Many account-client
 * results pass through mapMsgModel, which unwraps the result when the code is 100 and otherwise
 * toasts the message and emits null. Methods typed as MsgModel return the wrapper untouched so the
 * caller can inspect the code.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.datasource.api.ChatGroupApi;
import com.h4399.gamebox.datasource.utils.ChatGroupParams;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.chatgroup.CateModel;
import com.h4399.gamebox.models.chatgroup.CategoryInfo;
import com.h4399.gamebox.models.chatgroup.EditThreadInfo;
import com.h4399.gamebox.models.chatgroup.FacesInfo;
import com.h4399.gamebox.models.chatgroup.HomeThreadInfo;
import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.models.chatgroup.NoticeInfo;
import com.h4399.gamebox.models.chatgroup.NoticeNumInfo;
import com.h4399.gamebox.models.chatgroup.RecommendThreadInfo;
import com.h4399.gamebox.models.chatgroup.Relation;
import com.h4399.gamebox.models.chatgroup.SearchListInfo;
import com.h4399.gamebox.models.chatgroup.ThreadDetailInfo;
import com.h4399.gamebox.models.chatgroup.ThreadListInfo;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func1;

public class ChatGroupService {
    /**
     * Fallback uid when no user is available, also sent as the limit in getSearchResults and as
     * the last threadClickParams argument in likeThread.
     */
    private static final String EMPTY_STRING = "";

    private static ChatGroupService instance;
    private ChatGroupApi api;
    private ChatGroupApi gatewayApi;
    private ChatGroupApi altApi;

    private ChatGroupService() {
        this.api = ServiceGenerator.createAccountService(ChatGroupApi.class);
        // The only client built with createCachedService; getCategoryList is its sole user.
        this.gatewayApi = ServiceGenerator.createCachedService(ChatGroupApi.class, "");
        this.altApi = ServiceGenerator.createService(ChatGroupApi.class, "");
    }

    public static ChatGroupService getInstance(){
        if (instance == null) {
            instance = new ChatGroupService();
        }

        return instance;
    }

    /**
     * Returns EMPTY_STRING when GBApp has no instance or GBUserManager holds no user info,
     * otherwise the user's id. The id is read fresh on every call rather than stored, so a login
     * or logout shows up on the next request.
     */
    public String getCurrentUserId() {
        return (GBApp.getInstance() != null
                && GBUserManager.getInstance().getUserInfo() != null)
                ? GBUserManager.getInstance().getUserInfo().getUserId() : EMPTY_STRING;
    }

    /**
     * 刷新账户登录状态
     *
     * @param uid
     * @param accessToken
     * @return
     */
    public Observable<BaseDataInfo> refreshCookie(String uid, String accessToken) {
        return api.refreshCookie(ChatGroupParams.refreshCookieParams(uid, accessToken));
    }

    /**
     * 查询用户参与的游戏
     *
     * @param page 页码
     * @param limit 每页数量
     * @return
     */
    public Observable<SearchListInfo> getUserMtags(String page, String limit) {
        // page and limit are strings here, unlike the int page of getThreadsByPage. The result is
        // unwrapped by mapMsgModel, so a code other than 100 yields null plus a toast.
        return api.getUserTags(ChatGroupParams.userMtagParams(getCurrentUserId(), page, limit)).map(new mapMsgModel<SearchListInfo>());
    }

    /**
     * 查询用户的帖子列表
     *
     * @param page 页码
     * @return
     */
    public Observable<SearchListInfo> getThreadsByPage(int page) {
        return api.getUserThreads(ChatGroupParams.userThreadParams(getCurrentUserId(), page)).map(new mapMsgModel<SearchListInfo>());
    }

    /**
     * 获取区分游戏和帖子的搜索结果列表
     *
     * @param type 0：游戏，其他：帖子
     * @param page 页码
     * @return
     */
    public Observable<SearchListInfo> getSearchResults(int type, int page) {
        // A type of 0 loads the user's tags, converting page to a string and sending EMPTY_STRING
        // as the limit. Any other value, for example 1 or -1, loads the user's threads.
        return type == 0 ? getUserMtags(String.valueOf(page), EMPTY_STRING) : getThreadsByPage(page);
    }

    /**
     * 搜索游戏或者帖子
     *
     * @param type 0：搜索游戏，其他：搜索帖子
     * @param keyword 搜索关键字
     * @param page 页码
     * @return
     */
    public Observable<SearchListInfo> searchMessages(int type, String keyword, int page) {
        // These inline mappers cast getResult() directly, without the code check or toast that
        // mapMsgModel applies. The caller therefore receives the result whatever the code, and the
        // cast throws ClassCastException if the result is not a SearchListInfo.
        return type == 0 ? api.searchTags(ChatGroupParams.searchMtagParams(keyword, page)).map(new Func1<MsgModel, SearchListInfo>() {
            @Override
            public SearchListInfo call(MsgModel msgModel) {
                return (SearchListInfo) msgModel.getResult();
            }
        }) :  api.searchThreads(ChatGroupParams.searchThreadParams(keyword, page)).map(new Func1<MsgModel, SearchListInfo>() {
            @Override
            public SearchListInfo call(MsgModel msgModel) {
                return (SearchListInfo) msgModel.getResult();
            }
        });
    }

    /**
     * 获取首页帖子
     *
     * @param page 页码
     * @return
     */
    public Observable<ResponseListModel<HomeThreadInfo>> getHomeThreads(int page) {
        // Goes through the plain altApi client with only the page, so no uid is attached.
        return altApi.getHomeThreads(page);
    }

    /**
     * 获取搜索的帖子列表
     *
     * @param tagId 标签id
     * @param page 页码
     * @param kindId 分类id
     * @return
     */
    public Observable<ThreadListInfo> getThreadList(String tagId, String page, String kindId) {
        return api.getThreadList(ChatGroupParams.threadListParams(getCurrentUserId(), tagId, page, kindId)).map(new mapMsgModel<ThreadListInfo>());
    }

    /**
     * 获取帖子详情参数
     *
     * @param tagId 标签id
     * @param threadId 帖子id
     * @param page 页码
     * @param onlyHost 只看楼主
     * @return
     */
    public Observable<MsgModel<ThreadDetailInfo>>getThreadDetail(String tagId, String threadId, String page, String onlyHost){
        // Returns the raw MsgModel so the caller can read the code and message itself. Page and
        // onlyHost are passed as strings.
        return api.getThreadDetail(ChatGroupParams.threadDetailParams(getCurrentUserId(), tagId, threadId, page, onlyHost));
    }

    /**
     * 发帖
     *
     * @param body
     * @return
     */
    public Observable<MsgModel<Object>> postThread(MultipartBody body){
        // The caller must build the whole multipart body, because nothing such as the uid is added
        // here; the same holds for updateThread, postReply and uploadAvatar.
        return api.postThread(body);
    }

    /**
     * 修改帖子
     *
     * @param body
     * @return
     */
    public Observable<MsgModel<Object>> updateThread(MultipartBody body) {
        return api.updateThread(body);
    }

    /**
     * 发回复
     *
     * @param body
     * @return
     */
    public Observable<MsgModel<Object>> postReply(MultipartBody body) {
        return api.postReply(body);
    }

    /**
     * 发评论
     *
     * @param tagId 标签id
     * @param threadId 帖子id
     * @param pid 回复id
     * @param content 内容
     * @param toUid 被回复用户id
     * @return
     */
    public Observable<MsgModel<Object>> postComment(String tagId, String threadId, String pid, String content, String toUid) {
        // pid identifies the reply being commented on and toUid the user being answered. All
        // values pass unchanged into postCommentParams along with the current uid.
        return api.postComment(ChatGroupParams.postCommentParams(getCurrentUserId(), tagId, threadId, pid, content, toUid));
    }

    /**
     * 动态顶贴
     *
     * @param mtagId 标签组的id
     * @param thread_id 帖子id
     * @return
     */
    public Observable<MsgModel<Object>> likeThread(String mtagId, String thread_id) {
        // Sends a click on the thread with EMPTY_STRING as the fourth threadClickParams argument;
        // the other arguments are the current uid, the tag group id and the thread id.
        return api.clickThread(ChatGroupParams.threadClickParams(getCurrentUserId(), mtagId, thread_id, EMPTY_STRING));
    }

    /**
     * 标签结构和标签id
     *
     * @return
     */
    public Observable<ResponseListModel<TagInfo>> getTags(){
        return altApi.getRecommendTags();
    }

    /**
     * 编辑帖子
     *
     * @param boardId
     * @param threadId
     * @return
     */
    public Observable<MsgModel<EditThreadInfo>> editThread(String boardId, String threadId) {
        return api.editThread(ChatGroupParams.threadEditParams(getCurrentUserId(), boardId, threadId));
    }

    /**
     * 删除帖子
     *
     * @param boardId
     * @param threadId
     * @return
     */
    public Observable<MsgModel<Object>> deleteThread(String boardId, String threadId) {
        return api.deleteThread(ChatGroupParams.deleteThreadParams(getCurrentUserId(), boardId, threadId));
    }

    /**
     * 回复删除
     *
     * @param tagId
     * @param threadId
     * @param replyId
     * @return
     */
    public Observable<MsgModel<Object>> deleteReply(String tagId, String threadId, String replyId) {
        return api.deleteReply(ChatGroupParams.deleteReplyParams(getCurrentUserId(), tagId, threadId, replyId));
    }

    /**
     * 评论删除
     *
     * @param tagId
     * @param threadId
     * @param commentId
     * @return
     */
    public Observable<MsgModel<Object>> deleteComment(String tagId, String threadId, String commentId) {
        return api.deleteComment(ChatGroupParams.deleteCommentParams(getCurrentUserId(), tagId, threadId, commentId));
    }

    /**
     * 获取标签列表
     *
     * @param page 页码
     * @param limit 每页数量
     * @return
     */
    public Observable<SearchListInfo> getTagList(String page, String limit){

        // Builds its parameters from page and limit only, without the current uid, unlike
        // getUserMtags.
        return api.getTagList(ChatGroupParams.mtagListParams(page, limit)).map(new mapMsgModel<SearchListInfo>());
    }

    /**
     * 获取标签列表
     *
     * @param bid
     * @return
     */
    public Observable<TagInfo> getTagInfo(String bid){
        // Despite the doc, this fetches the kinds of one tag via getTagKinds and unwraps a single
        // TagInfo through mapMsgModel.
        return api.getTagKinds(ChatGroupParams.mtagKindsParams(getCurrentUserId(), bid)).map(new mapMsgModel<TagInfo>());
    }

    public Observable<FacesInfo> getFaces(){
        return api.getEmojiIndex().map(new mapMsgModel<FacesInfo>());
    }

    /**
     * 获取浏览公共群 分类帖子
     *
     * @param cateType
     * @return
     */
    public Observable<ResponseListModel<CateModel>> getCategories(int cateType) {
        return altApi.getCategories(cateType);
    }

    /**
     * 加入标签
     *
     * @param tagId
     * @return
     */
    public Observable<MsgModel<Object>> joinTag(String tagId) {
        return api.joinTag(ChatGroupParams.joinMtagParams(getCurrentUserId(), tagId));
    }

    /**
     * 标签批量添加
     *
     * @param tagIds
     * @return
     */
    public Observable<MsgModel<Object>> joinMultipleTags(String tagIds){
        // tagIds is a single string holding all the tags and is passed to multiJoinMtagParams
        // without the current uid.
        return api.joinMultipleTags(ChatGroupParams.multiJoinMtagParams(tagIds));
    }

    public Observable<ResponseListModel<com.h4399.gamebox.models.chatgroup.object.Thread>> getThreadObjects() {
        return altApi.getRecommendedThreadList();
    }

    /**
     * 退出标签
     *
     * @param tagId
     * @return
     */
    public Observable<MsgModel<Object>> leaveTag(String tagId){
        return api.leaveTag(ChatGroupParams.leaveMtagParams(getCurrentUserId(), tagId));
    }

    /**
     * 获取关系信息
     *
     * @return
     */
    public Observable<ResponseListModel<Relation>> getRelations(){
        // Builds a new ChatGroupApi client on every call rather than reusing one of the fields.
        return ServiceGenerator.createService(ChatGroupApi.class, "").getAllRelations();
    }

    /**
     * 保存昵称
     *
     * @param nick
     * @return
     */
    public Observable<MsgModel<Object>> saveNickname(String nick) {
        return api.saveNickname(ChatGroupParams.saveNickParams(getCurrentUserId(), nick));
    }

    /**
     * 上传头像
     *
     * @param body
     * @return
     */
    public Observable<MsgModel<Object>> uploadAvatar(MultipartBody body){
        return api.uploadAvatar(body);
    }

    /**
     * 获取系统通知数量
     *
     * @return
     */
    public Observable<NoticeNumInfo> getNoticeNumbers(){
        return api.getNoticeCount(ChatGroupParams.noticeBbsParams(getCurrentUserId())).map(new mapMsgModel<NoticeNumInfo>());
    }

    /**
     * 获取通知消息
     *
     * @param sysType
     * @param maxNid
     * @return
     */
    public Observable<Map<String, NoticeInfo>> getNotices(String sysType, String maxNid){
        return api.getNoticesByType(ChatGroupParams.noticeListByTypeParams(getCurrentUserId(), sysType, maxNid)).map(new mapMsgModel<Map<String, NoticeInfo>>());
    }

    /**
     * 消息重置
     *
     * @param sysType
     * @return
     */
    public Observable<Object> resetNoticeCounter(String sysType) {
        // The unwrapped result is typed Object, so subscribers can only react to it arriving, or
        // to null after a failure toast.
        return api.resetNoticeCounter(ChatGroupParams.resetCounterParams(getCurrentUserId(), sysType)).map(new mapMsgModel<Object>());
    }

    /**
     * 获取推荐的帖子列表
     *
     * @param tagId 标签id
     * @param page 页码
     * @return
     */
    public Observable<ResponseListModel<RecommendThreadInfo>> getRecommendThreads(String tagId, String page){
        // A tagId that StringUtils.isBlank reports blank requests the general recommended threads.
        // Any other value requests that tag's threads, with the page passed to both endpoints.
        return StringUtils.isBlank(tagId) ? altApi.getRecommendThreads(page) : altApi.getTagThreads(tagId, page);
    }

    /**
     * 获取热门分类
     *
     * @return
     */
    public Observable<List<CategoryInfo>> getCategoryList(){
        // Uses the cached client and passes a fixed argument of 0.
        return gatewayApi.getCategoryList(0);
    }

    /**
     * Raw Func1 used as a mapper. When the input is a MsgModel with code 100 it returns
     * getResult() cast unchecked to R. Any other code shows getMsg() as a short toast and returns
     * null, and so does an input that is not a MsgModel. map then emits that null as the item, so
     * subscribers must handle null. A wrong result type is caught only where the subscriber uses
     * the value.
     */
    class mapMsgModel<R> implements Func1 {

        @Override
        public R call(Object t) {
            if (t instanceof MsgModel) {
                MsgModel msgModel = (MsgModel) t;
                if (msgModel.getCode() == 100) {
                    return (R) msgModel.getResult();
                } else {
                    ToastUtils.showShortMessage(msgModel.getMsg());
                }
            }
            return null;
        }
    }
}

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
    private static final String EMPTY_STRING = "";

    private static ChatGroupService instance;
    private ChatGroupApi api;
    private ChatGroupApi gatewayApi;
    private ChatGroupApi altApi;

    private ChatGroupService() {
        this.api = ServiceGenerator.createAccountService(ChatGroupApi.class);
        this.gatewayApi = ServiceGenerator.createCachedService(ChatGroupApi.class, "");
        this.altApi = ServiceGenerator.createService(ChatGroupApi.class, "");
    }

    public static ChatGroupService getInstance(){
        if (instance == null) {
            instance = new ChatGroupService();
        }

        return instance;
    }

    public String getCurrentUserId() {
        return (GBApp.getInstance() != null
                && GBUserManager.getInstance().getUserInfo() != null)
                ? GBUserManager.getInstance().getUserInfo().getUserId() : EMPTY_STRING;
    }

    /**
     * 刷新账户登录状态
     *
     * @param dvid
     * @param code
     * @return
     */
    public Observable<BaseDataInfo> sendMessage(String dvid, String code) {
        return api.refreshCookie(ChatGroupParams.refreshCookieParams(dvid, code));
    }

    /**
     * 查询用户参与的游戏
     *
     * @param status 查询的游戏状态
     * @param page 页码
     * @return
     */
    public Observable<SearchListInfo> getUserMtags(String status, String page) {
        return api.getUserTags(ChatGroupParams.userMtagParams(getCurrentUserId(), status, page)).map(new mapMsgModel<SearchListInfo>());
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
        return altApi.getHomeThreads(page);
    }

    /**
     * 获取搜索的帖子列表
     *
     * @param currentPagId 当前页码
     * @param firstThreadId 第一页帖子id
     * @param currentThreadId 当前页帖子的id
     * @return
     */
    public Observable<ThreadListInfo> getThreadList(String currentPagId, String firstThreadId, String currentThreadId) {
        return api.getThreadList(ChatGroupParams.threadListParams(getCurrentUserId(), currentPagId, firstThreadId, currentThreadId)).map(new mapMsgModel<ThreadListInfo>());
    }

    /**
     * 获取帖子详情参数
     *
     * @param authorId 楼主的id
     * @param threadId 帖子id
     * @param currentPagId 当前页码
     * @param orderType 排序方式
     * @return
     */
    public Observable<MsgModel<ThreadDetailInfo>>getThreadDetail(String authorId, String threadId, String currentPagId, String orderType){
        return api.getThreadDetail(ChatGroupParams.threadDetailParams(getCurrentUserId(), authorId, threadId, currentPagId, orderType));
    }

    /**
     * 上传图片
     *
     * @param body
     * @return
     */
    public Observable<MsgModel<Object>> uploadImage(MultipartBody body){
        return api.postThread(body);
    }

    /**
     * 上传文件
     *
     * @param body
     * @return
     */
    public Observable<MsgModel<Object>> uploadFile(MultipartBody body) {
        return api.updateThread(body);
    }

    /**
     * 上传语音
     *
     * @param body
     * @return
     */
    public Observable<MsgModel<Object>> uploadAudio(MultipartBody body) {
        return api.postReply(body);
    }

    /**
     * 创建帖子
     *
     * @param content 内容
     * @param pageType 页面类型
     * @param isAuthor 是否为楼主
     * @param replyId 回复id
     * @param atIds @的用户id
     * @return
     */
    public Observable<MsgModel<Object>> createThread(String content, String pageType, String isAuthor, String replyId, String atIds) {
        return api.postComment(ChatGroupParams.postCommentParams(getCurrentUserId(), content, pageType, isAuthor, replyId, atIds));
    }

    /**
     * 申请加群
     *
     * @param mtagId 标签组的id
     * @param thread_id 帖子id
     * @return
     */
    public Observable<MsgModel<Object>> likeThread(String mtagId, String thread_id) {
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
     * 举报
     *
     * @param bid
     * @param tid
     * @param content
     * @return
     */
    public Observable<MsgModel<Object>> deleteReply(String bid, String tid, String content) {
        return api.deleteReply(ChatGroupParams.deleteReplyParams(getCurrentUserId(), bid, tid, content));
    }

    /**
     * 禁言用户
     *
     * @param boardId
     * @param authorId
     * @param threadIds
     * @return
     */
    public Observable<MsgModel<Object>> deleteComment(String boardId, String authorId, String threadIds) {
        return api.deleteComment(ChatGroupParams.deleteCommentParams(getCurrentUserId(), boardId, authorId, threadIds));
    }

    /**
     * 加载搜索结果
     *
     * @param tagKind 标签类型
     * @param page 页码
     * @return
     */
    public Observable<SearchListInfo> searchByKeyword(String tagKind, String page){

        return api.getTagList(ChatGroupParams.mtagListParams(tagKind, page)).map(new mapMsgModel<SearchListInfo>());
    }

    /**
     * 获取标签列表
     *
     * @param bid
     * @return
     */
    public Observable<TagInfo> getTagInfo(String bid){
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
     * 退群
     *
     * @param boardId
     * @return
     */
    public Observable<MsgModel<Object>> leaveGroup(String boardId) {
        return api.joinTag(ChatGroupParams.joinMtagParams(getCurrentUserId(), boardId));
    }

    /**
     * 管理成员
     *
     * @param boardIdAndUserIds
     * @return
     */
    public Observable<MsgModel<Object>> getGroupMembers(String boardIdAndUserIds){
        return api.joinMultipleTags(ChatGroupParams.multiJoinMtagParams(boardIdAndUserIds));
    }

    public Observable<ResponseListModel<com.h4399.gamebox.models.chatgroup.object.Thread>> getThreadObjects() {
        return altApi.getRecommendedThreadList();
    }

    /**
     * 移除成员
     *
     * @param boardIdAndUserIds
     * @return
     */
    public Observable<MsgModel<Object>> removeMember(String boardIdAndUserIds){
        return api.leaveTag(ChatGroupParams.leaveMtagParams(getCurrentUserId(), boardIdAndUserIds));
    }

    /**
     * 获取关系信息
     *
     * @return
     */
    public Observable<ResponseListModel<Relation>> getRelations(){
        return ServiceGenerator.createService(ChatGroupApi.class, "").getAllRelations();
    }

    /**
     * 名称屏蔽
     *
     * @param nickBids
     * @return
     */
    public Observable<MsgModel<Object>> blockUser(String nickBids) {
        return api.saveNickname(ChatGroupParams.saveNickParams(getCurrentUserId(), nickBids));
    }

    /**
     * 上传视频文件
     *
     * @param body
     * @return
     */
    public Observable<MsgModel<Object>> uploadVideo(MultipartBody body){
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
     * @param page
     * @param type
     * @return
     */
    public Observable<Map<String, NoticeInfo>> getNotices(String page, String type){
        return api.getNoticesByType(ChatGroupParams.noticeListByTypeParams(getCurrentUserId(), page, type)).map(new mapMsgModel<Map<String, NoticeInfo>>());
    }

    /**
     * 获取用户状态
     *
     * @param type
     * @return
     */
    public Observable<Object> getUserStatus(String type) {
        return api.resetNoticeCounter(ChatGroupParams.resetCounterParams(getCurrentUserId(), type)).map(new mapMsgModel<Object>());
    }

    /**
     * 获取推荐的帖子列表
     *
     * @param category 分类
     * @param lastId 起始id
     * @return
     */
    public Observable<ResponseListModel<RecommendThreadInfo>> getRecommendThreads(String category, String lastId){
        return StringUtils.isBlank(category) ? altApi.getRecommendThreads(lastId) : altApi.getTagThreads(category, lastId);
    }

    /**
     * 获取热门分类
     *
     * @return
     */
    public Observable<List<CategoryInfo>> getCategoryList(){
        return gatewayApi.getCategoryList(0);
    }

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

/*
 * ARouter service contract for chat groups. MainViewModel drives resume, pause and clearGroups.
 * The other methods return RxJava Singles for saving a nickname, reporting, resetting notice
 * counters, fetching notices from a starting id, reading unread counts and uploading an avatar.
 */
package com.h4399.gamebox.app.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.data.entity.chatgroup.NoticeEntity;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface ChatGroupProvider extends IProvider {
    /***
     * 恢复群组状态
     */
    void resume();

    /***
     * 暂停群组状态
     */
    void pause();

    boolean hasNewMessage();

    /***
     * 清除缓存群组
     */
    void clearGroups();

    Single<Boolean> saveNick(String nick);

    Single<Boolean> reportBbs(String typeId, String gameId, String topicId, String commentId, String expendId, String reason);


    Single<Boolean> resetNoticeCounter(String sysType);

    /***
     * 获取群公告
     */
    Single<List<NoticeEntity>> getNotices(String sysType, long startNid);

    /***
     * 获取群未读消息条数
     */
    Single<Map<String, Integer>> getUnreadCounts(boolean force);

    Single<Boolean> uploadAvatar(String filePath);
}

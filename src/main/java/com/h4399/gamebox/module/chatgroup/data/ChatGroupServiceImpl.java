package com.h4399.gamebox.module.chatgroup.data;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.app.core.http.interceptors.ChatGroupInterceptor;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.provider.ChatGroupProvider;
import com.h4399.gamebox.data.entity.chatgroup.NoticeEntity;
import com.h4399.gamebox.data.entity.chatgroup.SimpleTagEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * ARouter finds this provider by this path, so callers depend on the exact string.
 */
@Route(path = "/chatgroup/service")
public class ChatGroupServiceImpl implements ChatGroupProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void clearGroups() {
        // Runs only when nobody is logged in. It drops the ready flag and clears
        // ChatGroupInterceptor.cookieStorage, so the next gated call refreshes the cookie.
        if (!H5UserManager.getInstance().isLoggedIn()) {
            ChatGroupRepository.getInstance().setInitialized(false);
            ChatGroupInterceptor.cookieStorage.clear();
        }
    }

    @Override
    public void resume() {
        // The emitted values are ignored here. These calls fill the repository caches that
        // getCachedTag and getTagIdOrDefault read without loading.
        ChatGroupRepository.getInstance().getTagCache().subscribe(SingleObserverWrapper.createEmpty());
        ChatGroupRepository.getInstance().getRelationMap().subscribe(SingleObserverWrapper.createEmpty());
    }

    @Override
    public void pause() {
        if (H5UserManager.getInstance().isLoggedIn()) {
            // A forced fetch updates the stored total and posts the tip events. Guests are skipped
            // because they would only get an empty map.
            ChatGroupRepository.getInstance().getMessageCounts(true).subscribe(SingleObserverWrapper.createEmpty());
        }
    }

    @Override
    public Single<List<NoticeEntity>> getNotices(String sysType, long startNid) {
        return ChatGroupRepository.getInstance().getNotices(sysType, startNid);
    }

    @Override
    public Single<Map<String, Integer>> getUnreadCounts(boolean force) {
        return ChatGroupRepository.getInstance().getMessageCounts(force);
    }

    protected Single<Map<String, String>> getRelationMap() {
        return ChatGroupRepository.getInstance().getRelationMap();
    }

    public Single<Map<String, SimpleTagEntity>> getTagCache() {
        return ChatGroupRepository.getInstance().getTagCache();
    }

    public SimpleTagEntity getCachedTag(String tagId) {
        return ChatGroupRepository.getInstance().getCachedTag(tagId);
    }

    public String getTagIdOrDefault(String gameId) {
        return ChatGroupRepository.getInstance().getTagIdOrDefault(gameId);
    }

    @Override
    public boolean hasNewMessage() {
        // Returns the result of the last count fetch. It stays false until a fetch has run.
        return ChatGroupRepository.getInstance().hasNewMessage();
    }

    @Override
    public Single<Boolean> resetNoticeCounter(String sysType) {
        return ChatGroupRepository.getInstance().resetNoticeCounter(sysType);
    }

    @Override
    public Single<Boolean> saveNick(String nick) {
        // Goes through the repository's gate, so it emits false without a network call when the
        // user is not ready.
        return ChatGroupRepository.getInstance().saveNick(nick);
    }

    @Override
    public Single<Boolean> reportBbs(String typeId, String gameId, String topicId, String commentId, String expendId, String reason) {
        return ChatGroupRepository.getInstance().reportBbs(typeId, gameId, topicId, commentId, expendId, reason);
    }

    @Override
    public Single<Boolean> uploadAvatar(String filePath) {
        return ChatGroupRepository.getInstance().uploadAvatar(filePath);
    }
}

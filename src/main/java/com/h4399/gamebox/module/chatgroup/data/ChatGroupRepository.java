package com.h4399.gamebox.module.chatgroup.data;

import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity;
import com.h4399.gamebox.data.entity.chatgroup.NoticeEntity;
import com.h4399.gamebox.data.entity.chatgroup.PollEntity;
import com.h4399.gamebox.data.entity.chatgroup.PublishEntity;
import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity;
import com.h4399.gamebox.data.entity.chatgroup.RelationEntity;
import com.h4399.gamebox.data.entity.chatgroup.ResponseResult;
import com.h4399.gamebox.data.entity.chatgroup.SimpleTagEntity;
import com.h4399.gamebox.data.entity.chatgroup.TagEntity;
import com.h4399.gamebox.data.entity.chatgroup.ThreadDetailEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.chatgroup.data.remote.IChatGroupApiDataSource;
import com.h4399.gamebox.module.chatgroup.data.remote.IChatGroupCdnDataSource;
import com.h4399.gamebox.module.chatgroup.data.remote.IChatGroupForumDataSource;
import com.h4399.gamebox.module.chatgroup.data.remote.impl.ChatGroupApiDataSource;
import com.h4399.gamebox.module.chatgroup.data.remote.impl.ChatGroupCdnDataSource;
import com.h4399.gamebox.module.chatgroup.data.remote.impl.ChatGroupForumDataSource;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ObjectUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Single access point for chat group data. It hands calls to the API, CDN and forum sources, and
 * it runs forum calls that need an account through ensureUserInitialized first. Relation and tag
 * lookups are cached in memory once they have loaded successfully.
 */
public class ChatGroupRepository extends H5BaseRepository implements IChatGroupApiDataSource, IChatGroupCdnDataSource, IChatGroupForumDataSource {
    protected IChatGroupApiDataSource apiSource;
    protected IChatGroupCdnDataSource cdnSource;
    protected IChatGroupForumDataSource forumSource;

    /**
     * Set from the result of refreshCookie and cleared through setInitialized. While it is true,
     * ensureUserInitialized emits true without refreshing the cookie.
     */
    protected boolean initialized = false;
    protected Map<String, String> relationMap;
    protected Map<String, SimpleTagEntity> tagCache;

    // chat group message
    protected Map<String, Integer> messageCounts;
    /**
     * Set by each fresh notice-count fetch. It is true when the three counts add up to more than
     * zero.
     */
    protected boolean hasNewMessage;

    /**
     * The constructor is private so that only SingletonHolder builds the instance. Class
     * initialization of the holder creates it once, on the first getInstance call.
     */
    private ChatGroupRepository() {
        apiSource = new ChatGroupApiDataSource();
        cdnSource = new ChatGroupCdnDataSource();
        forumSource = new ChatGroupForumDataSource();
    }

    private static class SingletonHolder {
        public static final ChatGroupRepository INSTANCE = new ChatGroupRepository();
    }

    public static ChatGroupRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Single<Boolean> checkBan() {
        return apiSource.checkBan();
    }

    @Override
    public Single<ResponseData> getUserInfo(String uid) {
        return apiSource.getUserInfo(uid);
    }

    @Override
    public Single<GameInfoEntity> getGameInfo(String gameId) {
        return apiSource.getGameInfo(gameId);
    }

    @Override
    public Single<List<RelationEntity>> getRelations() {
        return cdnSource.getRelations();
    }

    @Override
    public Single<List<CategoryEntity>> getCategories() {
        return cdnSource.getCategories();
    }

    @Override
    public Single<ResponseListData<RecommendEntity>> getRecommendThreads(int page) {
        return cdnSource.getRecommendThreads(page);
    }

    @Override
    public Single<Boolean> deleteComment(String gameId, String topicId, String commentId) {
        // If the user is not logged in, or the cookie refresh emits false, this emits false and
        // the forum source is never called. The other gated methods below follow the same pattern.
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.deleteComment(gameId, topicId, commentId);
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> deleteReply(String gameId, String topicId, String replyId) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.deleteReply(gameId, topicId, replyId);
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<ResponseResult<PollEntity>> getPoll(String gameId, String topicId, String pollId, String optionList) {
        // Unlike the other gated calls, this one emits nothing when the user is not ready.
        // Subscribers get neither a value nor an error.
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.getPoll(gameId, topicId, pollId, optionList);
            } else {
                return Single.never();
            }
        });
    }

    @Override
    public Single<TagEntity> getThreadList(String tagId, String typeId, String pageKey) {
        return forumSource.getThreadList(tagId, typeId, pageKey);
    }

    @Override
    public Single<TagEntity> getUserThreads(String uid, int page, int limit) {
        // Logged-in users need the forum cookie set up first. Guests go straight to the forum
        // source.
        if (H5UserManager.getInstance().isLoggedIn()) {
            return ensureUserInitialized().flatMap(aBoolean -> {
                if (aBoolean) {
                    return forumSource.getUserThreads(uid, page, limit);
                } else {
                    return Single.just(null);
                }
            });
        }
        return forumSource.getUserThreads(uid, page, limit);
    }

    @Override
    public Single<List<NoticeEntity>> getNotices(String sysType, long startNid) {
        return forumSource.getNotices(sysType, startNid);
    }

    @Override
    public Single<ThreadDetailEntity> getThreadDetail(String gameId, String topicId, boolean hostOnly, String page) {
        return forumSource.getThreadDetail(gameId, topicId, hostOnly, page);
    }

    @Override
    public Single<Boolean> resetNoticeCounter(String sysType) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.resetNoticeCounter(sysType);
            } else {
                return Single.just(null);
            }
        });
    }

    @Override
    public Single<Boolean> deleteThread(String gameId, String topicId) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.deleteThread(gameId, topicId);
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> clickThread(String gameId, String topicId) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.clickThread(gameId, topicId);
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> reportBbs(String typeId, String gameId, String topicId, String commentId, String expendId, String reason) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.reportBbs(typeId, gameId, topicId, commentId, expendId, reason);
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> replyComment(String gameId, String topicId, String parentId, String content) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                // Posting calls check the ban state only after the cookie is ready. The forum call
                // is made only when checkBan emits true.
                return checkBan().flatMap(aBoolean1 -> {
                    if (aBoolean1) {
                        return forumSource.replyComment(gameId, topicId, parentId, content);
                    } else {
                        return Single.just(false);
                    }
                });
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> replyPost(String gameId, String topicId, String parentId, String content, List<String> pictures) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return checkBan().flatMap(aBoolean1 -> {
                    if (aBoolean1) {
                        return forumSource.replyPost(gameId, topicId, parentId, content, pictures);
                    } else {
                        return Single.just(false);
                    }
                });
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> votePoll(String gameId, String topicId, String pollId, String optionList) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.votePoll(gameId, topicId, pollId, optionList);
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> saveNick(String nick) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.saveNick(nick);
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> publishThread(String gameId, String typeId, String title, String content, List<String> pictures) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return checkBan().flatMap(aBoolean1 -> {
                    if (aBoolean1) {
                        return forumSource.publishThread(gameId, typeId, title, content, pictures);
                    } else {
                        return Single.just(false);
                    }
                });
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> updateThread(String gameId, String typeId, String topicId, String title, String content, List<String> pictures) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return checkBan().flatMap(aBoolean1 -> {
                    if (aBoolean1) {
                        return forumSource.updateThread(gameId, typeId, topicId, title, content, pictures);
                    } else {
                        return Single.just(false);
                    }
                });
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<PublishEntity> getThreadEdit(String gameId, String topicId) {
        return forumSource.getThreadEdit(gameId, topicId);
    }

    @Override
    public Single<Boolean> uploadAvatar(String filePath) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                return forumSource.uploadAvatar(filePath);
            } else {
                return Single.just(false);
            }
        });
    }

    @Override
    public Single<Boolean> refreshCookie(final String uid, final String accessToken) {
        // The outcome is stored in initialized. After a success, later gated calls skip the
        // refresh; after a false, the next call tries again. An error leaves the flag unchanged.
        return forumSource.refreshCookie(uid, accessToken).map(aBoolean -> {
            initialized = aBoolean;
            return aBoolean;
        });
    }

    /**
     * Guests get false without any network call. A logged-in user who is already initialized gets
     * true at once; otherwise the cookie is refreshed with the current user's uid and access token.
     */
    public Single<Boolean> ensureUserInitialized() {
        if (!H5UserManager.getInstance().isLoggedIn()) {
            return Single.just(false);
        }
        if (initialized) {
            return Single.just(true);
        } else {
            UserInfo user = H5UserManager.getInstance().getCurrentUser();
            return refreshCookie(user.getUid(), user.getAccessToken());
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * @return map of tag id to game id
     */
    public Single<Map<String, String>> getRelationMap() {
        Single<Map<String, String>> relation;

        // The map is built only on a successful load, so until then each call fetches the
        // relations again. An empty list still leaves a non-null map, and that map is then reused.
        // If a tag id appears twice, the later game id wins.
        if (relationMap != null) {
            relation = Single.just(relationMap);
        } else {
            relation = getRelations().map(relationLst -> {
                relationMap = new HashMap<>(relationLst.size());
                for (RelationEntity entity : relationLst) {
                    relationMap.put(entity.tagId, entity.gameId);
                }
                return relationMap;
            });
        }

        return relation;
    }

    public Single<Map<String, SimpleTagEntity>> getTagCache() {
        Single<Map<String, SimpleTagEntity>> cache;

        if (tagCache != null) {
            cache = Single.just(tagCache);
        } else {
            // Same caching rule as getRelationMap, keyed by tagId. A later entry with a duplicate
            // tagId replaces the earlier one.
            cache = getSimpleTagList().map(listData -> {
                tagCache = new HashMap<>(listData.dataList.size());
                for (SimpleTagEntity simpleTagEntity : listData.dataList) {
                    tagCache.put(simpleTagEntity.tagId, simpleTagEntity);
                }
                return tagCache;
            });
        }

        return cache;
    }

    /**
     * Returns the tag id mapped to this game. It falls back to the app id when no relation matches
     * or the relation map has not been loaded yet.
     */
    public String getTagIdOrDefault(String gameId) {
        String defaultTagId = getInstance().getTagIdByGameId(gameId);
        if (ObjectUtils.isEmpty(defaultTagId)) {
            defaultTagId = ApiConfigManager.getAppId();
        }
        return defaultTagId;
    }

    /**
     * Reads only the cached map and never triggers a load. It returns null before getRelationMap
     * has succeeded, or when the tag is not mapped.
     */
    public String getGameIdByTag(String tagId) {
        if (relationMap != null && relationMap.containsKey(tagId)) {
            return relationMap.get(tagId);
        }
        return null;
    }

    /**
     * Linear scan over the values. If several tags map to the same game, the key returned is
     * whichever one the HashMap iterates first.
     */
    public String getTagIdByGameId(String gameId) {
        if (relationMap != null) {
            for (Map.Entry<String, String> entry : relationMap.entrySet()) {
                if (entry.getValue().equals(gameId)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public SimpleTagEntity getCachedTag(String tagId) {
        if (tagCache != null && tagCache.containsKey(tagId)) {
            return tagCache.get(tagId);
        }
        return null;
    }

    public Single<TagEntity> getTagByTagId(String tagId) {
        // Loads the first page ("1") with an empty type id.
        return getThreadList(tagId, "", "1");
    }

    @Override
    public Single<ResponseListData<SimpleTagEntity>> getSimpleTagList() {
        return forumSource.getSimpleTagList();
    }

    @Override
    public Single<SimpleTagEntity> getSimpleTag(String tagId) {
        return forumSource.getSimpleTag(tagId);
    }

    public Single<Map<String, Integer>> getMessageCounts(boolean forceRefresh) {
        return ensureUserInitialized().flatMap(aBoolean -> {
            if (aBoolean) {
                // Cached counts are reused unless forceRefresh is set. Guests get a new empty map
                // each time, and nothing is cached for them.
                if (messageCounts != null && !forceRefresh) {
                    return Single.just(messageCounts);
                } else {
                    return forumSource.getNoticeCounts().map(noticeCounts -> {
                        // keeps the three notice types in a fixed order
                        messageCounts = new LinkedHashMap<>(3);
                        messageCounts.put("16", noticeCounts.get("16"));
                        messageCounts.put("12", noticeCounts.get("12"));
                        messageCounts.put("18", noticeCounts.get("18"));

                        int totalCount = 0;
                        for (Map.Entry<String, Integer> entry : messageCounts.entrySet()) {
                            totalCount += entry.getValue();
                        }

                        hasNewMessage = totalCount > 0;

                        // store the new total and show the user center tip when it is new or has grown
                        int lastCount = GlobalStorage.getInstance().getChatGroupMessageCount();
                        boolean hasViewCenter = GlobalStorage.getInstance().isMessageCenterViewed();
                        // A stored count of -1 means no total has been stored yet. While the
                        // message center is unviewed, every fetch stores the total and shows the
                        // tip. Once it has been viewed, for example with a stored 2: a new total
                        // of 5 stores 5 and shows the tip, a total of 1 stores 1 with no tip, and
                        // a total of 0 stores nothing.
                        if ((lastCount == -1 && totalCount > 0) || (lastCount != -1 && !hasViewCenter)) {
                            GlobalStorage.getInstance().setChatGroupMessageCount(totalCount);
                            notifyUserCenterTip();
                        } else if (totalCount > 0 && totalCount != lastCount) {
                            GlobalStorage.getInstance().setChatGroupMessageCount(totalCount);
                            if (totalCount > lastCount) {
                                notifyUserCenterTip();
                            }
                        }

                        // Posted on every fresh fetch, including false, so listeners can clear the
                        // tip. postValue allows this call from a background thread.
                        LiveDataBus.get().with("event_message_tip_for_chat_group", Boolean.class).postValue(hasNewMessage);
                        return messageCounts;
                    });
                }
            } else {
                return Single.just(new HashMap<>(0));
            }
        });
    }

    public boolean hasNewMessage() {
        return hasNewMessage;
    }

    @Override
    public Single<Map<String, Integer>> getNoticeCounts() {
        // The interface read uses the cache and does not force a refresh.
        return getMessageCounts(false);
    }

    private void notifyUserCenterTip() {
        LiveDataBus.get().with("event_main_user_center_message_tip", Boolean.class).postValue(true);
    }
}

/*
 * Caches chat-group data fetched from the server and answers lookups against it. loadRelations
 * fills two maps between game ids and tag ids, loadTags stores the full group list, and
 * refreshTags stores the current user's selected groups and rebuilds a tagId-keyed map of them.
 * The lookup methods read only these cached fields, so they return empty lists, null or false
 * until the matching load has delivered data. checkLogin confirms the user's session with the
 * server, logging in first when no user is present, and caches a confirmed result in loginChecked
 * until resetLoginCheck clears it. checkNotice chains that check with two counter requests and
 * posts a MyNoticeEvent saying whether any notice is pending.
 */
package com.h4399.gamebox.manager;

import android.app.Activity;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.datasource.service.DynamicMessageService;
import com.h4399.gamebox.events.MyNoticeEvent;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.chatgroup.NoticeNumInfo;
import com.h4399.gamebox.models.chatgroup.Relation;
import com.h4399.gamebox.models.chatgroup.SearchListInfo;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.models.dynamic.TipInfo;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class GBChatGroupManager {
    private static final String TAG = GBChatGroupManager.class.getSimpleName();
    /**
     * Created on the first getInstance call; creating it also starts emoji loading through the
     * constructor.
     */
    private static GBChatGroupManager instance;
    /**
     * Maps gameId to tagId; stays null until the first successful loadRelations, and with
     * reverseRelationMap being non-null it marks the relations as loaded.
     */
    private Map<String, String> relationMap;
    /**
     * Maps tagId back to gameId, filled from the same relation list as relationMap.
     */
    private Map<String, String> reverseRelationMap;
    /**
     * Page size sent as a string with page "1" by both loadTags and refreshTags.
     */
    private static final String tagListLimit = "2000";
    /**
     * Full group list from loadTags; kept unchanged when a later response maps to null.
     */
    private List<TagInfo> tags;
    /**
     * The current user's selected groups from refreshTags or setTagList; tagMap is the same groups
     * indexed by tagId.
     */
    private List<TagInfo> tagList;
    private Map<String, TagInfo> tagMap;
    /**
     * True only after the server accepted the session; lets checkLogin skip the server request on
     * later calls.
     */
    private boolean loginChecked = false;

    public static GBChatGroupManager getInstance() {
        if (instance == null) {
            instance = new GBChatGroupManager();
        }
        return instance;
    }

    public GBChatGroupManager() {
        // 加载聊天组中的表情
        GBEmojiManager.getInstance().loadEmojis();
    }

    /**
     * 从服务器获取游戏和聊天组对应关系列表
     */
    public Observable<Object> loadRelations() {
        // The work runs on the io scheduler and results arrive on the Android main thread, like
        // every Observable this class returns.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber subscriber) {
                if (relationMap != null && reverseRelationMap != null) {
                    // 如果之前已经加载过，则不继续执行
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                // If the request fails, both maps stay null so a later subscription retries; this
                // subscriber then receives the error.
                ChatGroupService.getInstance().getRelations().subscribe(new Action1<ResponseListModel<Relation>>() {
                    @Override
                    public void call(ResponseListModel<Relation> result) {
                        // Duplicate ids keep the last entry: relations (g1,t1),(g1,t2) give
                        // relationMap g1→t2 and reverseRelationMap t1→g1, t2→g1.
                        List<Relation> list = result.getDataList();
                        relationMap = new HashMap<>();
                        reverseRelationMap = new HashMap<>();
                        // 缓存Relation对应关系到Map中
                        for (Relation relation : list) {
                            relationMap.put(relation.getGameId(), relation.getTagId());
                            reverseRelationMap.put(relation.getTagId(), relation.getGameId());
                        }
                        // The single null item only signals that loading finished; subscribers
                        // should not read its value.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives the request's Throwable, which is passed on
                        // unchanged.
                        subscriber.onError((Throwable) o);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取gameId和tagId的对照表
     */
    public Map<String, String> getRelationMap() {
        // Returns the field itself, so callers see null before loadRelations succeeds.
        return relationMap;
    }

    /**
     * 获取tagId和gameId的对照表
     */
    public Map<String, String> getReverseRelationMap() {
        return reverseRelationMap;
    }

    /**
     * 从服务器获取所有的聊天组列表
     */
    public Observable<List<TagInfo>> loadTags() {
        return Observable.create(new Observable.OnSubscribe<List<TagInfo>>() {
            @Override
            public void call(final Subscriber subscriber) {
                // Fetches the full group list: page 1 with a page size large enough for all
                // groups.
                ChatGroupService.getInstance().getTagList("1", tagListLimit).map(new Func1<SearchListInfo, List<TagInfo>>() {
                    @Override
                    public List<TagInfo> call(SearchListInfo searchListInfo) {
                        // A null response maps to null, which the next step treats as "keep the
                        // previous tags".
                        if (searchListInfo != null) {
                            return searchListInfo.getList();
                        }
                        return null;
                    }
                }).subscribe(new Action1<List<TagInfo>>() {
                    @Override
                    public void call(List<TagInfo> list) {
                        if (list != null) {
                            tags = list;
                        }
                        // Emits the cached field, which is still null if no load has ever returned
                        // a list.
                        subscriber.onNext(tags);
                        subscriber.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subscriber.onError(throwable);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 构建tagMap用来储存当前用户已选择的聊天组
     */
    private void buildTagMap() {
        // A null tagList leaves tagMap as it was, so isTagSelected keeps answering from the
        // previous selection.
        if (tagList != null) {
            tagMap = new HashMap<>();
            for (TagInfo tag : tagList) {
                // Groups with the same tagId collapse to the last one in the list.
                tagMap.put(tag.getTagId(), tag);
            }
        }
    }

    /**
     * 设置当前用户选择的聊天组列表
     */
    public void setTagList(List<TagInfo> tagList) {
        // The field must be set first because buildTagMap reads it.
        this.tagList = tagList;
        buildTagMap();
    }

    /**
     * 从服务器刷新当前用户的聊天组列表信息
     */
    public Observable<List<TagInfo>> refreshTags() {
        return Observable.create(new Observable.OnSubscribe<List<TagInfo>>() {
            @Override
            public void call(final Subscriber subscriber) {
                // Offline, the cached selection (possibly null) is emitted as a normal result
                // instead of an error.
                if (NetUtils.isNetworkAvailable(GBApp.getContext())) {
                    ChatGroupService.getInstance().getUserMtags("1", tagListLimit).map(new Func1<SearchListInfo, List<TagInfo>>() {
                        @Override
                        public List<TagInfo> call(SearchListInfo searchListInfo) {
                            if (searchListInfo != null) {
                                return searchListInfo.getList();
                            }
                            return null;
                        }
                    }).subscribe(new Action1<List<TagInfo>>() {
                        @Override
                        public void call(List<TagInfo> list) {
                            setTagList(list);
                            // Emits the field just updated by setTagList, i.e. the list this
                            // response carried.
                            subscriber.onNext(tagList);
                            subscriber.onCompleted();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    });
                } else {
                    subscriber.onNext(tagList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * 获取当前用户未选择的所有聊天组列表
     */
    public List<TagInfo> getUnselectedTags() {
        // Builds a new list each call; with no selection map every group counts as unselected.
        // Example: tags [A,B,C] with tagMap {B} give [A,C]; before loadTags it is empty.
        List<TagInfo> unselectedTags = new ArrayList<TagInfo>();
        if (tags != null) {
            for (TagInfo tag : tags) {
                if (tagMap == null || !tagMap.containsKey(tag.getTagId())) {
                    unselectedTags.add(tag);
                }
            }
        }
        return unselectedTags;
    }

    /**
     * 根据关键字在聊天组列表中搜索获取聊天组列表
     */
    public List<TagInfo> searchTags(String keyword) {
        // Matching is a case-sensitive substring test, so keyword "ab" matches "xabx" and an empty
        // keyword matches every group; the local list hides the field of the same name.
        List<TagInfo> tagList = new ArrayList<TagInfo>();
        if (tags != null) {
            for (TagInfo tag : tags) {
                if (tag.getTagName().contains(keyword)) {
                    tagList.add(tag);
                }
            }
        }
        return tagList;
    }

    /**
     * 根据tagId获得相应聊天组名称
     */
    public String getTagName(String tagId) {
        // Linear scan that returns the first group whose id matches; null when tags are not loaded
        // or no id matches.
        if (tags != null) {
            for (TagInfo tag : tags) {
                if (tag.getTagId().equals(tagId)) {
                    return tag.getTagName();
                }
            }
        }
        return null;
    }

    /**
     * 根据TagId查找TagInfo对象
     */
    public TagInfo getTagById(String tagId) {
        // Same scan as getTagName but returns the whole TagInfo.
        if (tags != null) {
            for (TagInfo tag : tags) {
                if (tag.getTagId().equals(tagId)) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * 判断指定tagId的聊天组是否被当前用户选中
     */
    public boolean isTagSelected(String tagId) {
        // False until a selection has been loaded.
        return tagMap != null && tagMap.containsKey(tagId);
    }

    public void resetLoginCheck() {
        // Forces the next checkLogin to ask the server again even when a user is logged in.
        loginChecked = false;
    }

    /**
     * 检查用户的登录状态
     */
    public Observable<Boolean> checkLogin(final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber subscriber) {
                // Three paths: logged in and confirmed emits true at once, logged in but
                // unconfirmed asks the server, not logged in runs the login flow first.
                if (GBUserManager.getInstance().getUserInfo() != null) {
                    // 用户已经登录
                    if (loginChecked) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {
                        fetchLoginState(subscriber);
                    }
                } else {
                    // 用户未登录，首先尝试登录
                    loginChecked = false;
                    GBUserManager.getInstance().login(activity, new GBUserManager.OnLoginListener() {
                        @Override
                        public void onComplete(int result, GBUserInfo userInfo) {
                            // A result of 0 is treated as success; any other value emits false
                            // without contacting the server.
                            if (result != 0) {
                                // 登录失败，通知调用者当前用户登录状态
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            } else {
                                // The userLogin event is posted before the server has confirmed
                                // the new session.
                                EventBus.getDefault().post(new UserEvent("userLogin"));
                                // 登录成功，检查服务端登录状态
                                fetchLoginState(subscriber);
                            }
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 向服务端检测当前登录状态
     */
    private void fetchLoginState(final Subscriber<? super Boolean> subscriber) {
        // Expects a logged-in user; both callers reach this only when getUserInfo is non-null or
        // right after a successful login.
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        // A request carrying uid and access token is used to confirm the session. Completion
        // emits whether the session is still valid, and only a valid session sets loginChecked.
        ChatGroupService.getInstance().refreshCookie(userInfo.getUid(), userInfo.getAccessToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            // Starts true, so a request that completes without emitting anything still counts as a
            // valid session.
            private boolean valid = true;

            @Override
            public void onCompleted() {
                // The flag is set before the caller is notified, so a checkLogin triggered from
                // the callback already sees it.
                loginChecked = valid;
                subscriber.onNext(valid);
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.error(TAG, e.toString());
                // Clearing the flag makes the next checkLogin retry the server request.
                loginChecked = false;
                subscriber.onError(e);
            }

            @Override
            public void onNext(Object o) {
                BaseDataInfo result = (BaseDataInfo) o;
                // Code 100 means the session is valid; any other code shows a toast, logs the user
                // out and makes onCompleted emit false.
                if (result.getCode() != 100) {
                    valid = false;
                    ToastUtils.showShortMessage("登录状态已失效，请重新登录");
                    GBUserManager.getInstance().logout(null);
                }
            }
        });
    }

    /**
     * Returns null when no user is logged in, after posting a "no notices" event; callers must
     * handle a null Subscription.
     */
    public Subscription checkNotice(Activity activity) {
        // 检测登录状态
        Subscription subscription = null;
        if (GBUserManager.getInstance().getUserInfo() == null) {
            EventBus.getDefault().post(new MyNoticeEvent(false));
        } else {
            subscription = getInstance()
                    .checkLogin(activity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean isLogin) {
                            if (isLogin) {
                                // zip waits for both requests and combines one result from each;
                                // an error in either reaches the error handler below.
                                return Observable.zip(ChatGroupService.getInstance().getNoticeNumbers(), DynamicMessageService.getInstance().getTips(), new Func2<NoticeNumInfo, TipInfo, Boolean>() {
                                    @Override
                                    public Boolean call(NoticeNumInfo chat, TipInfo dynamic) {
                                        // 获取聊天提示信息
                                        int chatNum = chat.getLike() + chat.getComment() + chat.getSystem();
                                        // 获取动态提示信息
                                        int dynamicNum = dynamic.getFans() + dynamic.getMsg() + dynamic.getGood() + dynamic.getComment() + dynamic.getCollectAlbum() + dynamic.getSystem() + dynamic.getPk();
                                        return chatNum + dynamicNum > 0;
                                    }
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            } else {
                                return null;
                            }
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean hasTips) {
                            EventBus.getDefault().post(new MyNoticeEvent(hasTips));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any failure, including a failed login check, posts false so the
                            // notice indicator is cleared.
                            EventBus.getDefault().post(new MyNoticeEvent(false));
                        }
                    });
        }
        return subscription;
    }
}

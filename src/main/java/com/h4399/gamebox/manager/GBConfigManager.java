/*
 * Loads remote configuration and answers queries against it, using ServerConfigStorage as a
 * persistent fallback. Share settings, a white list and a black list are fetched by separate load
 * methods that emit true on success and false on failure rather than an error, and loadAll merges
 * the three. The X5 engine answer combines a locally stored switch with a server flag set by
 * loadEngineConfig. A caller-supplied timestamp drives compareDateRange and isNewDay, and isNewDay
 * remembers the last day it reported.
 */
package com.h4399.gamebox.manager;

import com.h4399.gamebox.datasource.service.ConfigService;
import com.h4399.gamebox.models.EngineInfo;
import com.h4399.gamebox.models.ShareInfo;
import com.h4399.gamebox.provider.storage.ServerConfigStorage;
import com.h4399.gamebox.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GBConfigManager {
    private static final String TAG = GBConfigManager.class.getSimpleName();
    private static GBConfigManager instance;
    /**
     * Starts true, so until engine config loads, isEnabled follows only the locally stored switch.
     */
    private boolean serverEnabled = true;
    /**
     * Milliseconds since the epoch, set by setTimestamp; date checks use it rather than the device
     * clock.
     */
    private long timestamp = 0;
    /**
     * The last yyyy-MM-dd day for which isNewDay returned true.
     */
    private String lastDate = "";
    private List<String> shareList = new ArrayList<>();
    /**
     * Channel to share content for entries of type "game"; appConfigs holds type "app".
     */
    private Map<String, String> gameConfigs = new HashMap<>();
    private Map<String, String> appConfigs = new HashMap<>();
    /**
     * Both lists are only appended to, so repeated loads add the received entries again.
     */
    private List<String> whiteList = new ArrayList<>();
    private List<String> blackList = new ArrayList<>();

    public static GBConfigManager getInstance() {
        if (instance == null) {
            instance = new GBConfigManager();
        }
        return instance;
    }

    public Observable<Boolean> loadAll() {
        // Emits three booleans, one per load, in whatever order they finish; none of the loads
        // emits an error.
        return Observable.merge(loadShareConfig(), loadWhiteList(), loadBlackList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 加载开关配置
     *
     * @return 加载是否成功
     */
    public Observable<Boolean> loadEngineConfig() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ConfigService.getInstance().getEngineConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EngineInfo>() {
                    @Override
                    public void call(EngineInfo engineInfo) {
                        // A switch state of 1 means on; any other value turns the server flag off.
                        serverEnabled = engineInfo.getX5Engine().getSwitchState() == 1;
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure serverEnabled keeps its previous value.
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 判断当前X5引擎开关情况
     */
    public boolean isEnabled() {
        // Both the stored switch and the server flag must be on.
        if (ServerConfigStorage.isX5EngineSwitch()) {
            return serverEnabled;
        }
        return false;
    }

    /**
     * X5引擎开关是否打开
     */
    public boolean isX5EngineSwitchOn() {
        boolean isOpen = ServerConfigStorage.isX5EngineSwitch();
        return isOpen;
    }

    /**
     * 设置X5引擎开关
     */
    public void setX5EngineSwitch(boolean enabled) {
        ServerConfigStorage.setX5EngineSwitch(enabled);
    }

    /**
     * 加载分享配置
     */
    public Observable<Boolean> loadShareConfig() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ConfigService.getInstance().getShareConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ShareInfo>() {
                    @Override
                    public void call(ShareInfo shareInfo) {
                        // The channel list is replaced, but the maps are only updated per entry,
                        // so channels missing from a new response keep their old content.
                        shareList = shareInfo.getChannels();
                        for (ShareInfo.ShareData shareData : shareInfo.getShareDataList()) {
                            // Types other than "game" and "app" are only persisted, not kept in
                            // memory.
                            if (shareData.getType().equals("game")) {
                                gameConfigs.put(shareData.getChannel(), shareData.getContent());
                            } else if (shareData.getType().equals("app")) {
                                appConfigs.put(shareData.getChannel(), shareData.getContent());
                            }
                            // Persisting each entry lets getGameConfig and getAppConfig answer
                            // from storage when the in-memory maps lack the channel.
                            ServerConfigStorage.putDynamic(shareData.getType(), shareData.getChannel(), shareData.getContent());
                        }
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取分享信息的列表
     */
    public List<String> getShareList() {
        return shareList;
    }

    /**
     * 获取分享游戏的配置
     */
    public String getGameConfig(String channel) {
        if (gameConfigs.containsKey(channel)) {
            return gameConfigs.get(channel);
        } else {
            return ServerConfigStorage.getDynamic("game", channel);
        }
    }

    /**
     * 获取分享应用的配置
     */
    public String getAppConfig(String channel) {
        if (appConfigs.containsKey(channel)) {
            return appConfigs.get(channel);
        } else {
            return ServerConfigStorage.getDynamic("app", channel);
        }
    }

    /**
     * 获取当前本地保存的时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 设置当前时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Return values of compareDateRange.
     */
    public class TimeState {
        public static final int BEFORE = -1;
        public static final int WITHIN = 0;
        public static final int AFTER = 1;
    }

    /**
     * 判断当前时间和指定时间的大小关系
     */
    public int compareDateRange(String start, String end) {
        // Start and end are date strings; start is taken at 0:0:0 and end at 23:59:59, so a range
        // whose start and end are the same day covers the whole day. Exact equality with either
        // bound falls to the last branch and counts as WITHIN.
        int state;
        Date compareDate = new Date(timestamp);
        Date beginDate = DateUtils.parseDate(start + " 0:0:0");
        Date endDate = DateUtils.parseDate(end + " 23:59:59");
        if (compareDate.before(beginDate)) {
            state = TimeState.BEFORE;
        } else if (compareDate.after(beginDate) && compareDate.before(endDate)) {
            state = TimeState.WITHIN;
        } else if (compareDate.after(endDate)) {
            state = TimeState.AFTER;
        } else {
            // 恰好等于开始或结束时间
            state = TimeState.WITHIN;
        }
        return state;
    }

    /**
     * 比较当前时间是否为新的一天
     */
    public boolean isNewDay() {
        // The day is formatted in the device's default time zone and locale.
        Date date = new Date(timestamp);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        Date compareDate = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = simpleDateFormat.format(compareDate);
        // Only the first call on a given day returns true; it records the day, so later calls with
        // a timestamp on that day return false.
        if (today.equals(lastDate)) {
            return false;
        } else {
            lastDate = today;
            return true;
        }
    }


    /**
     * 是否为老模式
     */
    public boolean isLegacyMode() {
        // Constant false regardless of any loaded configuration.
        return false;
    }

    /**
     * 加载白名单配置
     */
    public Observable<Boolean> loadWhiteList() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ConfigService.getInstance().getWhitelist().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> list) {
                        // Kept in memory and persisted so isInWhiteList can fall back to storage
                        // after a restart.
                        whiteList.addAll(list);
                        ServerConfigStorage.setScreenShotGames(list);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加载黑名单配置
     */
    public Observable<Boolean> loadBlackList() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ConfigService.getInstance().getBlacklist().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> list) {
                        // Kept in memory and persisted so isInBlackList can fall back to storage
                        // after a restart.
                        blackList.addAll(list);
                        ServerConfigStorage.setTestGames(list);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 判断给定的值是否在白名单中，内存中无数据时使用本地缓存
     */
    public boolean isInWhiteList(String host) {
        // The in-memory list wins whenever it has entries; only an empty list falls back to the
        // stored copy.
        if (whiteList != null && !whiteList.isEmpty()) {
            return whiteList.contains(host);
        } else {
            List<String> list = ServerConfigStorage.getScreenShotGames();
            return list.contains(host);
        }
    }

    /**
     * 判断给定的值是否在黑名单中，内存中无数据时使用本地缓存
     */
    public boolean isInBlackList(String host) {
        // Same rule as isInWhiteList, using the stored black list when memory is empty.
        if (blackList != null && !blackList.isEmpty()) {
            return blackList.contains(host);
        } else {
            List<String> list = ServerConfigStorage.getTestGames();
            return list.contains(host);
        }
    }


}

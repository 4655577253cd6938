/*
 * View model for the main screen. It starts, pauses and refreshes the user-center and chat-group
 * services, and it loads app-wide configuration. ARouter fills its four service fields during
 * construction, and any of them may still be null, so every method that uses one checks it first.
 * loadData resumes the two stateful services, refreshes user info, sets up statistics and fires
 * the hot-word and game-room requests; pauseProviders undoes the resume. loadAppConfig fetches the
 * configuration, copies each switch into shared storage singletons, then posts LiveDataBus events
 * so other screens pick up the changes.
 */
package com.h4399.gamebox.app.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.app.provider.ChatGroupProvider;
import com.h4399.gamebox.app.provider.GameRoomProvider;
import com.h4399.gamebox.app.provider.SearchProvider;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.MainRepository;
import com.h4399.gamebox.data.entity.main.AppConfigEntity;
import com.h4399.gamebox.data.entity.main.AppPopupConfigEntity;
import com.h4399.gamebox.data.local.AppPopupConfigStorage;
import com.h4399.gamebox.data.local.GameRankingStorage;
import com.h4399.gamebox.data.local.TeenModeStorage;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;

public class MainViewModel extends H5BaseViewModel<MainRepository> {

    /**
     * The generated syringe in this package assigns these fields directly, so none of them may be
     * made private.
     */
    @Autowired
    protected UserCenterProvider userCenterProvider;

    @Autowired
    protected ChatGroupProvider chatGroupProvider;

    @Autowired
    SearchProvider searchProvider;
    @Autowired
    GameRoomProvider gameRoomProvider;

    public MainViewModel(@NonNull Application application) {
        super(application);
        // Until this returns, all four provider fields are null; any of them can stay null
        // afterwards, which is why every use below is null-checked.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadData() {
        if (userCenterProvider != null) {
            userCenterProvider.resume();
        }

        if (chatGroupProvider != null) {
            chatGroupProvider.resume();
        }

        refreshUserCenter();

        OriginalStatisticsUtils.getInstance().init();
        loadSearchKeywords();
        loadGameRooms();
    }

    public void loadAppConfig() {
        // Errors from the request or from either transformer reach onFailure and go to showError;
        // on failure nothing in storage is changed.
        repository.getAppConfig()
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer())
                .subscribe(new SingleObserverWrapper<AppConfigEntity>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        MainViewModel.this.showError(throwable);
                    }

                    @Override
                    public void onResult(AppConfigEntity entity) {
                        // All storage writes come before the bus posts below: the "home_gray" and
                        // "teen_mode" events carry null, so their observers have to read the new
                        // state, which is already saved by then.
                        GlobalStorage.getInstance().setProfile(entity.profile);
                        // 评论切换
                        GlobalStorage.getInstance().setComment(entity.comment);
                        // 主播切换
                        GlobalStorage.getInstance().setTalent(entity.talentSwitch);
                        // 首页-好游戏 开关
                        GlobalStorage.getInstance().setGood(entity.good);
                        // 灰色主题开关
                        GlobalStorage.getInstance().setGray(entity.graySwitch);
                        //占位框开关
                        GlobalStorage.getInstance().setPlaceholder(entity.placeHolder);
                        //问卷调查
                        GlobalStorage.getInstance().setSurveyUrl(entity.surveyUrl);
                        // hotline and hotlineShow are stored separately, and only hotlineShow is
                        // also broadcast, on "hot_line".
                        GlobalStorage.getInstance().setHotline(entity.hotline);//热线电话
                        GlobalStorage.getInstance().setHotlineShow(entity.hotlineShow);//热线电话
                        // 更新排行提示和全局弹框信息
                        GameRankingStorage.getInstance().saveRankTipData(entity.rankTip);
                        // The same popupConfig object is saved here and later posted on
                        // "home_popup", so observers receive it directly as well.
                        AppPopupConfigStorage.getInstance().savePopupConfig(entity.popupConfig);
                        // 更新少年模式的信息
                        TeenModeStorage.getInstance().saveTeenModeConfig(entity.teenModeConfig);

                        // 通知灰色主题开关发生变更
                        LiveDataBus.getInstance().with("home_gray").post(null);

                        // 通知少年模式发生变更
                        LiveDataBus.getInstance().with("teen_mode").post(null);

                        // 通知首页弹框配置发生变更
                        LiveDataBus.getInstance().with("home_popup", AppPopupConfigEntity.class).post(entity.popupConfig);

                        // 通知LiveDataBus 热线电话信息
                        LiveDataBus.getInstance().with("hot_line", String.class).post(entity.hotlineShow);
                    }
                });
    }

    /**
     * Only the user-center and chat-group services take part in pause and resume.
     */
    public void pauseProviders() {
        if (userCenterProvider != null) {
            userCenterProvider.pause();
        }

        if (chatGroupProvider != null) {
            chatGroupProvider.pause();
        }
    }

    public void refreshUserCenter() {
        if (userCenterProvider != null) {
            userCenterProvider.refreshUserInfo();
        }
    }

    public void loadGameRooms() {
        if(gameRoomProvider!=null) {
            // Only starts the request; nothing in this class reads the emitted room list.
            gameRoomProvider.getRoomList().subscribe(SingleObserverWrapper.createEmpty());
        }
    }

    public void loadSearchKeywords() {
        if (searchProvider != null) {
            // Only starts the request; nothing in this class reads the emitted hot words.
            searchProvider.loadHotWords().subscribe(SingleObserverWrapper.createEmpty());
        }
    }

    public void clearChatGroups() {
        if (chatGroupProvider != null) {
            chatGroupProvider.clearGroups();
        }
    }
}

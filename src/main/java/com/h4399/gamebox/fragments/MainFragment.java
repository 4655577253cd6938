/*
 * Hosts the main screen: a ViewPager of four tabs kept in step with a bottom RadioGroup.
 * onViewCreated hides the layout's other search bar, tab strip and pager container and sets its
 * own visible hint. lazyLoad then builds the pager and starts app-wide work: remote config, X5
 * core setup, hot words, medals, the sign reminder switch, permissions, an update check and chat
 * group notices. Each request it starts goes into compositeSubscription. Tab changes flow both
 * ways: a checked button moves the pager and a selected page checks the matching button. Each side
 * checks the current state first, so the echo back does nothing.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.MainTabsAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.events.GBUpdateEvent;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.manager.GBHotWordManager;
import com.h4399.gamebox.manager.GBMedalManager;
import com.h4399.gamebox.manager.GBUpdateManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.manager.SignRemindManager;
import com.h4399.gamebox.provider.storage.SignRemindStorage;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.X5CookieUtils;
import com.tencent.smtt.sdk.QbSdk;

import de.greenrobot.event.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainFragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.radio_group)
    RadioGroup mRadioGroup;

    private MainTabsAdapter tabsAdapter;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fragment_main also holds the current main screen's search bar and tabs; this screen's are the radio group
        ((View) view.findViewById(R.id.tv_main_search).getParent()).setVisibility(View.GONE);
        view.findViewById(R.id.common_tabs_layout).setVisibility(View.GONE);
        view.findViewById(R.id.common_view_pager_container).setVisibility(View.GONE);
        // The visible hint is set here directly rather than left to a parent pager.
        setUserVisibleHint(true);
    }

    @Override
    public void lazyLoad() {
        // The adapter must exist before setupViewPager, which reads its page count.
        initTabsAdapter();
        setupViewPager();
        initData();
        checkUpdate();
        subscribeChatGroup();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Chat group notices are checked here as well as in lazyLoad; each call adds a new
        // subscription whenever checkNotice returns one.
        subscribeChatGroup();
    }

    /**
     * 初始化各种管理器配置数据
     */
    private void initData() {
        // 加载连网配置
        loadConfig();
        // 初始化X5内核
        initX5Core();
        // 加载热门词
        loadHotWords();
        // 加载勋章
        loadMedals();
        // 刷新签到提醒设置
        updateSignRemind();
        // 请求权限
        requestManifestPermissions();
    }

    /**
     * 检查群聊消息
     */
    private void subscribeChatGroup() {
        Subscription subscribe = GBChatGroupManager.getInstance().checkNotice(getActivity());
        // A null return means there is nothing to track.
        if (subscribe != null) {
            compositeSubscription.add(subscribe);
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Runs only while no update tip has been requested, and the flag is read again when the
        // result arrives, so a tip requested in the meantime is not posted a second time.
        if(!GBUpdateManager.getInstance().isTipRequested()) {
            compositeSubscription.add(GBUpdateManager.getInstance().checkUpdate()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (Boolean.TRUE.equals(aBoolean) && !GBUpdateManager.getInstance().isTipRequested()) {
                                // Only a true result posts the event; false, null or an error
                                // posts nothing.
                                EventBus.getDefault().post(new GBUpdateEvent(true));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // 检测更新失败，暂时不处理
                        }
                    }));
        }
    }


    /**
     * 请求清单中声明的权限
     */
    public void requestManifestPermissions() {
        // Both callbacks are empty, so the outcome of the permission request is not acted on here.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(getActivity(), new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    /**
     * 刷新签到提醒的缓存设置
     */
    private void updateSignRemind() {
        // Copies the stored switch state into the manager when the screen loads.
        SignRemindManager.getInstance().setEnabled(SignRemindStorage.isSignSwitchOn());
    }

    /**
     * 加载勋章信息
     */
    private void loadMedals() {
        // The manager returns an already running Subscription; it is only tracked here so it ends
        // with the fragment's other requests.
        compositeSubscription.add(GBMedalManager.getInstance().loadMedals());
    }

    /**
     * 加载热门词
     */
    private void loadHotWords() {
        // Nothing is done with the result, so it is observed on io rather than the main thread.
        compositeSubscription.add(GBHotWordManager.getInstance().loadHotWords()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // do nothing
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // do nothing;
                    }
                }));
    }

    /**
     * 加载连网配置
     */
    private void loadConfig() {
        // As with hot words, the result is unused and stays on io; only the loading inside the
        // manager matters here.
        compositeSubscription.add(GBConfigManager.getInstance().loadAll()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // do nothing;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // do nothing;
                    }
                }));
    }

    /**
     * 初始化X5内核配置
     */
    private void initX5Core() {
        // Observed on the main thread because the callback starts X5 initialisation with the
        // fragment's context.
        compositeSubscription.add(GBConfigManager.getInstance().loadEngineConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // 只允许使用一次预加载
                        if (aBoolean && !QbSdk.isTbsCoreInited()) {
                            // Runs only when the loaded engine config allows it and the core is
                            // not yet initialised.
                            QbSdk.initX5Environment(getContext(), new QbSdk.PreInitCallback() {

                                @Override
                                public void onCoreInitFinished() {
                                    // 这里是加载X5内核成功，现在没有作用
                                }

                                @Override
                                public void onViewInitFinished(boolean b) {
                                    // 仅对已登陆的用户注入cookie
                                    if (GBUserManager.getInstance().getUserInfo() != null) {
                                        // The user is read again at callback time, so a login or
                                        // logout during initialisation is taken into account.
                                        X5CookieUtils.setUserCookie(getContext(), GBUserManager.getInstance().getUserInfo());
                                    }
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // do nothing
                    }
                }));
    }

    /**
     * 初始化Tabs的adapter
     */
    private void initTabsAdapter() {
        // Built on getFragmentManager, the manager this fragment belongs to, not its child
        // manager.
        tabsAdapter = new MainTabsAdapter(getFragmentManager());
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // 设置尽可能的缓存，以避免滑动时刷新界面
        mViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        // The offscreen limit equals the page count, so with four tabs every page stays alive once
        // created.
        mViewPager.setAdapter(tabsAdapter);
        // Both listeners are attached only after the adapter is set; since they drive each other,
        // the current-state checks in each handler keep them from looping.
        mViewPager.addOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each bottom button to a fixed page (main 0, square 1, chat group 2, user center 3)
        // and calls setCurrentItem only when the pager is on a different page.
        switch (checkedId) {
            case R.id.rb_main:
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.rb_square:
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                }
                break;
            case R.id.rb_chat_group:
                if (mViewPager.getCurrentItem() != 2) {
                    mViewPager.setCurrentItem(2);
                }
                break;
            case R.id.rb_user_center:
                if (mViewPager.getCurrentItem() != 3) {
                    mViewPager.setCurrentItem(3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Every selection, by swipe or by button, is logged with its index. Swiping to page 2
        // checks rb_chat_group; onCheckedChanged then finds the pager already on 2 and does
        // nothing.
        EventUtils.onBottomTabAccess(getContext(), position);
        // 根据viewPage中选择的item设置按钮样式
        switch (position) {
            case 0:
                if (mRadioGroup.getCheckedRadioButtonId() != R.id.rb_main) {
                    mRadioGroup.check(R.id.rb_main);
                }
                break;
            case 1:
                if (mRadioGroup.getCheckedRadioButtonId() != R.id.rb_square) {
                    mRadioGroup.check(R.id.rb_square);
                }
                break;
            case 2:
                if (mRadioGroup.getCheckedRadioButtonId() != R.id.rb_chat_group) {
                    mRadioGroup.check(R.id.rb_chat_group);
                }
                break;
            case 3:
                if (mRadioGroup.getCheckedRadioButtonId() != R.id.rb_user_center) {
                    mRadioGroup.check(R.id.rb_user_center);
                }
                break;
            // Indexes beyond 3 leave the buttons unchanged.
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}

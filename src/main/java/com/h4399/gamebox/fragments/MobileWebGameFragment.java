/*
 * Builds the web game tab: a list whose header holds three entry buttons, a recommended game grid,
 * a gift list and an open server list, whose rows are news articles, and whose footer links to
 * more news. refreshData merges four fetch observables. Each one calls a service, fills its
 * adapter on the main thread, and then passes the response on, and the merged stream stops the
 * swipe spinner or, on error, sets up a reload handler. Receiving a gift and opening my gifts both
 * need a logged in user, so they log in first when needed and post a UserEvent. The fragment is
 * registered on EventBus between onCreate and onDestroy and refetches gifts on each UserEvent, and
 * network subscriptions are added to the inherited compositeSubscription.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameGiftListAdapter;
import com.h4399.gamebox.adapters.GameRecomdAdapter;
import com.h4399.gamebox.adapters.MobileWebGameAdapter;
import com.h4399.gamebox.adapters.NewsAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.datasource.service.GameGiftService;
import com.h4399.gamebox.datasource.service.WebGameService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.OpenServerInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.gamedetail.ArticleInfo;
import com.h4399.gamebox.models.gamedetail.GameIntroInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.models.sign.ReceiveGiftInfo;
import com.h4399.gamebox.ui.MyGameGiftActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.robot.uiframework.layout.GridLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Besides the fragment role, it serves as the click listener of the three header entries, the
 * receive callback of the gift adapter and the server callback of the open server adapter.
 */
public class MobileWebGameFragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener
        , View.OnClickListener, GameGiftListAdapter.onReceiveGiftListener, MobileWebGameAdapter.onServerListener {
    /**
     * LOG打印TAG
     */
    public static final String TAG = MobileWebGameFragment.class.getSimpleName();

    /**
     * 礼包更多
     */
    private RelativeLayout giftMoreLayout;
    /**
     * 新闻更多
     */
    private RelativeLayout moreNewsLayout;
    /**
     * 推荐游戏更多
     */
    private RelativeLayout moreRecomdLayout;
    /**
     * 开服更多
     */
    protected RelativeLayout moreServerLayout;

    /**
     * Header link to the user's own gifts; opening it goes through the same login check as
     * receiving a gift.
     */
    private TextView myGiftView;

    /**
     * <p>推荐游戏列表</p>
     */
    private GridLayout recomdGameGrid;
    /**
     * 礼包
     */
    private LinearListView giftListView;
    /**
     * 新闻
     */
    private NewsAdapter newsAdapter;
    /**
     * 开服列表
     */
    private LinearListView openServerListView;

    /**
     * 底部
     */
    private View footerView;
    /**
     * 顶部
     */
    private View headerView;

    /**
     * Filled by the generated view injector; news articles are its rows, with the inflated header
     * and footer added around them in initViews.
     */
    @InjectView(R.id.lv_gamelist)
    ListView mListView;

    /**
     * Filled by the generated view injector; initRefreshLayout returns early when it is null, and
     * then no refresh listener or colors are set.
     */
    @InjectView(R.id.swipe_refresh)
    MySwipeRefreshLayout mRefreshLayout;

    private GameGiftListAdapter giftAdapter;
    private GameRecomdAdapter recomdAdapter;
    private MobileWebGameAdapter serverAdapter;

    /**
     * Each list starts empty and is replaced, not appended to, by its fetch. The gift and news
     * adapters receive at most the first five entries, while these fields keep the full response.
     */
    private List<GameGiftInfo> gifts = new ArrayList<>();
    private List<ArticleInfo> articles = new ArrayList<>();
    private List<OpenServerInfo> servers = new ArrayList<>();

    /**
     * 实例化
     */
    public static MobileWebGameFragment newInstance() {
        MobileWebGameFragment fragment = new MobileWebGameFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a UserEvent posted while the fragment
        // exists reaches onEventMainThread, including the ones this fragment posts itself after a
        // login.
        EventBus.getDefault().register(this);
    }


    /**
     * 视图已经创建
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view is shown before the list is built; no data is requested here, only
        // later through lazyLoad.
        showLoadingView();
        initViews();
    }

    @Override
    public void lazyLoad() {
        // Starts the same merged four-part load that pull to refresh and the reload handler use.
        refreshData();
    }


    /**
     * 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mobile_web_game;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Each header entry first logs an access event with its type string, then opens the
        // matching screen; clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.item_server:
                EventUtils.onWebGameAccess(getContext(), getString(R.string.type_server));
                // 开服
                IntentUtils.openServer(getActivity());
                break;
            case R.id.item_news:
                EventUtils.onWebGameAccess(getContext(), getString(R.string.type_message));
                // 新闻
                IntentUtils.openGameNews((Activity) getActivity(), null);
                break;
            case R.id.item_gift:
                EventUtils.onWebGameAccess(getContext(), getString(R.string.type_gift));
                // 礼包
                IntentUtils.openGameGift((Activity) getActivity(), null);
                break;
        }
    }

    //-----开服相关-----------------------------------------------
    @Override
    public void onServerClick(final GameInfo game) {
        // Looks the game up by id and opens play with the GameInfo taken from the returned intro,
        // not with the object passed in. On error it shows the no network toast when offline,
        // otherwise a not found message.
        compositeSubscription.add(GameDetailService.getInstance()
                .getGameIntro(game.getGameId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameIntroInfo>() {
                               @Override
                               public void call(GameIntroInfo introInfo) {
                                   GameInfo gameInfo = introInfo.getGameInfo();
                                   IntentUtils.openGamePlay(getActivity(), gameInfo);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!NetUtils.isNetworkAvailable(getActivity())) {
                                    showNoNetworkToast();
                                } else {
                                    ToastUtils.showShortMessage("找不到该游戏");
                                }
                            }
                        }));
    }


    /**
     * EventBus calls this on the main thread for each posted UserEvent. Any non-null event
     * refetches gifts; the handlers here are empty because fetchGifts already refills giftAdapter
     * before emitting.
     */
    public void onEventMainThread(UserEvent event) {
        if (event != null) {
            fetchGifts().subscribe(new Action1<ResponseModel<GameGiftInfo>>() {
                @Override
                public void call(ResponseModel<GameGiftInfo> model) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }


    //------礼包相关------------------------------------------
    @Override
    public void onReceive(final GameGiftInfo giftInfo) {
        //领取礼包需要校验登录状态,校验不成功跳至登录界面.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            GBUserManager.getInstance().login(getActivity(),
                    new GBUserManager.OnLoginListener() {
                        @Override
                        public void onComplete(int code, GBUserInfo userInfo) {
                            // After a successful login the posted UserEvent also triggers this
                            // fragment's own gift refetch, while the gift request goes ahead with
                            // the hdid of the tapped item captured in giftInfo.
                            if (code == LOGIN_SUCCESS) {
                                EventBus.getDefault().post(new UserEvent("userLogin"));
                                requestGift(giftInfo.getHdid());
                            } else {
                                ToastUtils.showShortMessage("领取礼包需要登录哦~");
                            }
                        }
                    });
        } else {
            requestGift(giftInfo.getHdid());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus would keep delivering to, and
        // holding, the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the receive request for one gift id and maps the returned code to a toast. Code 10000
     * shows success and hands the returned gift code and this hdId to giftAdapter, which is the
     * only case that changes adapter state. Codes 10001 to 10005 each show their own error string,
     * and any other code shows nothing. A thrown error shows a generic failure toast when online
     * and the no network toast when offline.
     */
    private void requestGift(final String hdId) {
        compositeSubscription.add(GameGiftService.getInstance()
                .receiveGift(hdId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReceiveGiftInfo>() {
            @Override
            public void call(ReceiveGiftInfo receiveGiftInfo) {
                switch (receiveGiftInfo.getCode()) {
                    case 10000:
                        ToastUtils.showShortToast(R.string.game_gift_received_succ);
                        giftAdapter.setReceiveInfo(receiveGiftInfo.getGiftCode(), hdId);
                        break;
                    case 10001:
                        ToastUtils.showShortToast(R.string.params_error);
                        break;
                    case 10002:
                        ToastUtils.showShortToast(R.string.game_gift_expried);
                        break;
                    case 10003:
                        ToastUtils.showShortToast(R.string.game_gift_finish);
                        break;
                    case 10004:
                        ToastUtils.showShortToast(R.string.token_error);
                        break;
                    case 10005:
                        ToastUtils.showShortToast(R.string.unknown_error);
                        break;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (NetUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showShortToast(R.string.game_gift_received_fail);
                } else {
                    ToastUtils.showShortToast(R.string.err_no_network);
                }
            }
        }));
    }

    private void initViews() {
        // The news adapter backs the list rows. Header and footer are added before setAdapter
        // because older ListView versions reject addHeaderView once an adapter is set.
        newsAdapter = new NewsAdapter(getActivity());
        initHeaderView();
        initFooterView();
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        mListView.setAdapter(newsAdapter);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        // Without the layout the list still works, only pull to refresh is not wired.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-runs the full four-part load; refreshData's subscriber clears the
                // spinner.
                refreshData();
            }
        });
    }

    private void initHeaderView() {
        // Inflated without a parent; every header section looks up its views inside this view, so
        // the calls below must come after the inflate.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_mobile_web_game_header, null);
        bindHeaderClicks();
        initRecomdGames();
        initGifts();
        initOpenServers();
    }

    private void initFooterView() {
        // The footer only carries the more news link, which logs its own event and opens the news
        // screen.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_mobile_web_game_footer, null);
        moreNewsLayout = (RelativeLayout) footerView.findViewById(R.id.rl_more_news);
        moreNewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onMoreInformationClick(getContext());
                IntentUtils.openGameNews((Activity) getActivity(), null);
            }
        });
    }

    private void bindHeaderClicks() {
        TextView gift = (TextView) headerView.findViewById(R.id.item_gift);
        TextView news = (TextView) headerView.findViewById(R.id.item_news);
        TextView server = (TextView) headerView.findViewById(R.id.item_server);
        // All three entries share this fragment as listener, and onClick tells them apart by view
        // id.
        gift.setOnClickListener(this);
        news.setOnClickListener(this);
        server.setOnClickListener(this);
    }

    private void initRecomdGames() {
        recomdGameGrid = (GridLayout) headerView.findViewById(R.id.gl_recomd_game);
        moreRecomdLayout = (RelativeLayout) headerView.findViewById(R.id.rl_more_recomd);

        recomdAdapter = new GameRecomdAdapter(getActivity());
        recomdGameGrid.setAdapter(recomdAdapter);
        recomdGameGrid.setOnItemClickListener(new GridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EventUtils.onWebGameClick(getContext());
                // The cast to GameInfo matches the list that fetchRecomdGames puts into
                // recomdAdapter; the detail screen is opened by the game's id.
                GameInfo item = (GameInfo) recomdAdapter.getItem(position);
                IntentUtils.openGameDetail(getActivity(), item.getGameId());
            }
        });

        moreRecomdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onMoreWebGameClick(getContext());
                // The more link opens a fixed topic category with a constant id and title, not one
                // derived from the loaded games.
                IntentUtils.openGameCategoryDetail(getActivity(),
                        "topic", "291", "网页游戏", null, 0);
            }
        });
    }

    private void initGifts() {
        giftListView = (LinearListView) headerView.findViewById(R.id.lv_gifts);
        myGiftView = (TextView) headerView.findViewById(R.id.tv_my_gift);
        giftMoreLayout = (RelativeLayout) headerView.findViewById(R.id.rl_gift_more);

        giftListView.setDividerView(R.layout.comm_line);
        // This fragment is passed as the receive listener, so a receive action from the adapter
        // ends in onReceive.
        giftAdapter = new GameGiftListAdapter(getActivity(), this);
        giftListView.setAdapter(giftAdapter);
        giftListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object list, View view, int position) {
                EventUtils.onWebGamePackageClick(getContext());
                // A row tap does not receive the gift. It wraps the gift's title, icon and url in
                // a RecAdInfo and opens it as a web ad.
                GameGiftInfo item = (GameGiftInfo) giftAdapter.getItem(position);
                RecAdInfo adInfo = new RecAdInfo();
                adInfo.setTitle(item.getTitle());
                adInfo.setIcon(item.getIcon());
                adInfo.setUrl(item.getUrl());
                IntentUtils.openWebAd(getActivity(), adInfo);
            }
        });

        myGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as onReceive: a missing user triggers login, a successful login
                // posts a UserEvent and then opens MyGameGiftActivity, and a failed one shows a
                // message.
                if (GBUserManager.getInstance().getUserInfo() == null) {
                    GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                        @Override
                        public void onComplete(int code, GBUserInfo userInfo) {
                            if (code == LOGIN_SUCCESS) {
                                EventBus.getDefault().post(new UserEvent("userLogin"));
                                IntentUtils.startActivityClass(getActivity(), MyGameGiftActivity.class);
                            } else {
                                ToastUtils.showShortMessage("我的礼包功能需要登录");
                            }
                        }
                    });
                } else {
                    IntentUtils.startActivityClass(getActivity(), MyGameGiftActivity.class);
                }
            }
        });

        giftMoreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventUtils.onWebGamePackageClick(getContext());
                IntentUtils.openGameGift((Activity) getActivity(), null);
            }
        });
    }

    private void initOpenServers() {
        //开服
        openServerListView = (LinearListView) headerView.findViewById(R.id.lv_open_server);
        moreServerLayout = (RelativeLayout) headerView.findViewById(R.id.rl_more_server);

        // The adapter gets this fragment as its server listener, so its server action ends in
        // onServerClick, while a plain row tap below opens game detail by id.
        serverAdapter = new MobileWebGameAdapter(getActivity(), this);
        openServerListView.setDividerView(R.layout.comm_line);
        openServerListView.setAdapter(serverAdapter);
        openServerListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object list, View view, int position) {
                EventUtils.onWebGameServeClick(getContext());
                OpenServerInfo item = (OpenServerInfo) serverAdapter.getItem(position);
                IntentUtils.openGameDetail(getActivity(), item.getGameId());
            }
        });
        moreServerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onMoreServeClick(getContext());
                IntentUtils.openServer(getActivity());
            }
        });
    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        // Merges the four fetches. Each emits one response after filling its adapter, so the
        // success action can run up to four times and the first run already stops the spinner.
        // merge ends at the first error, which stops the spinner, shows the no network toast when
        // offline and sets the reload handler. subscribeOn(io) makes the four OnSubscribe calls
        // start their service requests on an io thread.
        Observable.merge(
                fetchRecomdGames(),
                fetchGifts(),
                fetchOpenServers(),
                fetchArticles()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (!NetUtils.isNetworkAvailable(getContext())) {
                            ToastUtils.showShortToast(R.string.err_no_network);
                        }
                        showReloadButton();
                    }
                });
    }

    /**
     * Wraps a service call in Observable.create, and the other three fetches follow the same
     * shape. Subscribing starts the call, the result is applied to the adapter on the main thread
     * first, and only then is it forwarded with onNext and onCompleted; failures are forwarded as
     * onError. Nothing runs until refreshData or onEventMainThread subscribes.
     */
    private Observable<ResponseListModel<GameInfo>> fetchRecomdGames() {
        return Observable.create(new Observable.OnSubscribe<ResponseListModel<GameInfo>>() {
            @Override
            public void call(final Subscriber<? super ResponseListModel<GameInfo>> subscriber) {
                compositeSubscription.add(WebGameService.getInstance().getGameList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<GameInfo>>() {
                            @Override
                            public void call(ResponseListModel<GameInfo> model) {
                                // Replaces the grid contents with the whole data list; unlike
                                // gifts and news, no five-item cap applies.
                                recomdAdapter.replaceItems(model.getDataList());
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subscriber.onError(throwable);
                                subscriber.onCompleted();
                            }
                        }));
            }
        });
    }

    private Observable<ResponseModel<GameGiftInfo>> fetchGifts() {
        return Observable.create(new Observable.OnSubscribe<ResponseModel<GameGiftInfo>>() {
            @Override
            public void call(final Subscriber<? super ResponseModel<GameGiftInfo>> subscriber) {
                compositeSubscription.add(GameGiftService.getInstance().getGifts(String.valueOf(1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseModel<GameGiftInfo>>() {
                            @Override
                            public void call(ResponseModel<GameGiftInfo> model) {
                                gifts = model.getItems();
                                // Caps the shown gifts at five. With 8 items subList(0, 5) passes
                                // entries 0 to 4, which is a view backed by gifts, and with 5 or
                                // fewer the whole list is passed.
                                if (gifts.size() > 5) {
                                    giftAdapter.replaceItems(gifts.subList(0, 5));
                                } else {
                                    giftAdapter.replaceItems(gifts);
                                }
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subscriber.onError(throwable);
                                subscriber.onCompleted();
                            }
                        }));
            }
        });
    }

    private Observable<ResponseModel<ArticleInfo>> fetchArticles() {
        return Observable.create(new Observable.OnSubscribe<ResponseModel<ArticleInfo>>() {
            @Override
            public void call(final Subscriber<? super ResponseModel<ArticleInfo>> subscriber) {
                compositeSubscription.add(WebGameService.getInstance().getArticle(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseModel<ArticleInfo>>() {
                            @Override
                            public void call(ResponseModel<ArticleInfo> model) {
                                articles = model.getItems();
                                // Same five-item cap as gifts, written as a conditional
                                // expression; articles keeps the full response.
                                newsAdapter.replaceItems(
                                        articles.size() > 5 ? articles.subList(0, 5) : articles);
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                                showErrorView();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subscriber.onError(throwable);
                                subscriber.onCompleted();
                            }
                        }));
            }
        });
    }

    private Observable<ResponseListModel<OpenServerInfo>> fetchOpenServers() {
        return Observable.create(new Observable.OnSubscribe<ResponseListModel<OpenServerInfo>>() {
            @Override
            public void call(final Subscriber<? super ResponseListModel<OpenServerInfo>> subscriber) {
                compositeSubscription.add(WebGameService.getInstance().getOpenServers(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<OpenServerInfo>>() {
                            @Override
                            public void call(ResponseListModel<OpenServerInfo> model) {
                                // Open servers are shown exactly as returned, with no cap, and
                                // servers keeps the same list.
                                servers = model.getDataList();
                                serverAdapter.replaceItems(servers);
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subscriber.onError(throwable);
                                subscriber.onCompleted();
                            }
                        }));
            }
        });
    }

    private void showReloadButton() {
        // Registers a handler on the inherited progressLayout. Its click shows the loading view
        // again and repeats the full refreshData load.
        progressLayout.setOnReloadBtnClickListener(new ProgressLayout.OnReloadBtnClickListener() {
            @Override
            public void onReloadBtnClick() {
                MobileWebGameFragment.this.showLoadingView();
                refreshData();
            }
        });
    }

}

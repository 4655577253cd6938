/*
 * Shows a paged list of game gifts and lets the user claim one. Pages come from GameGiftService
 * and fill GameGiftListAdapter, and the adapter calls back into onReceive when a gift is claimed.
 * Claiming a gift and opening the "my gift" screen both need a logged-in user, and start the login
 * flow when there is none. A successful login posts a UserEvent, which this fragment also receives
 * on the EventBus, so it then runs onRefresh. Requests are held in the base class's
 * compositeSubscription.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameGiftListAdapter;
import com.h4399.gamebox.datasource.service.GameGiftService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.sign.ReceiveGiftInfo;
import com.h4399.gamebox.provider.storage.CacheStorage;
import com.h4399.gamebox.ui.MyGameGiftActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeGiftListFragment extends BaseGameListFragment implements GameGiftListAdapter.onReceiveGiftListener {

    private static final String logTag = HomeGiftListFragment.class.getSimpleName();
    /**
     * Created in onViewCreated; loadPage and the claim result both use it, so they must run after
     * the view exists.
     */
    protected GameGiftListAdapter adapter;

    public static HomeGiftListFragment newInstance() {
        return new HomeGiftListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so onEventMainThread receives UserEvents
        // for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new GameGiftListAdapter(getActivity(), this);
        adapter.setSource(3);
        mListView.setAdapter(adapter);
        showLoadingView();
    }

    @Override
    public void lazyLoad() {
        // When gift data is cached, the first page is loaded at once; otherwise the base lazy-load
        // path decides when to load.
        if(CacheStorage.isGiftCached()) {
            loadFirstPage();
        } else {
            super.lazyLoad();
        }
    }

    @OnClick(R.id.rl_my_gift)
    public void onClickMyGift() {
        // With no user info, the login flow runs first and the gift screen opens only on
        // LOGIN_SUCCESS; the posted UserEvent also reaches this fragment and triggers onRefresh.
        if (GBUserManager.getInstance().getUserInfo() == null) { //检查登录状态
            GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                @Override
                public void onComplete(int status, GBUserInfo user) {
                    if (status == LOGIN_SUCCESS) {
                        EventBus.getDefault().post(new UserEvent("userLogin"));
                        IntentUtils.startActivityClass(getActivity(), MyGameGiftActivity.class);
                    } else {
                        ToastUtils.showShortMessage("我的礼包功能需要登录");
                    }
                }
            });
        } else {
            IntentUtils.startActivityClass(getActivity(), MyGameGiftActivity.class);
            // Only the path for a user who is already logged in records this analytics event.
            EventUtils.onMyPackageAccessPackageArea(getContext());
        }
    }

    @Override
    public void loadPage(int page) {
        // The loading view is shown only when the first page goes into an empty adapter, so a
        // refresh over existing items keeps them visible.
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }

        compositeSubscription.add(GameGiftService.getInstance().getGifts(String.valueOf(page)).subscribe(
                new Action1<ResponseModel<GameGiftInfo>>() {
                    @Override
                    public void call(ResponseModel<GameGiftInfo> result) {
                        // currentPage, not the page argument, decides whether to replace or
                        // append: page 1 replaces the items, and any later page adds to them.
                        if (currentPage == 1) {
                            adapter.replaceItems(result.getItems());
                        } else {
                            adapter.addItems(result.getItems());
                        }
                        // More loading is enabled only while pages remain: with totalPage 3, pages
                        // 1 and 2 enable it, and page 3 leaves it as it was.
                        if (result.getTotalPage() > currentPage) {
                            mListView.setIsEnable(true);
                        }
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleLoadError(throwable);
                    }
                }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_gifts;
    }

    @Override
    public void onRefresh() {
        // Besides the base refresh, this also asks GBChatGroupManager to check notices; it is also
        // the method the UserEvent handler calls.
        super.onRefresh();
        GBChatGroupManager.getInstance().checkNotice(getActivity());
    }

    @Override
    public void onReceive(final GameGiftInfo gift) {
        // The adapter calls this when a gift is claimed. A logged-out user must log in first: the
        // claim for gift.getHdid() runs only on LOGIN_SUCCESS, and otherwise a toast says that
        // login is needed.
        if (GBUserManager.getInstance().getUserInfo() == null) { //检查登录状态
            GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                @Override
                public void onComplete(int status, GBUserInfo user) {
                    if (status == LOGIN_SUCCESS) {
                        EventBus.getDefault().post(new UserEvent("userLogin"));
                        receiveGift(gift.getHdid());
                    } else {
                        ToastUtils.showShortMessage("领取礼包需要登录哦~");
                    }
                }
            });
        } else {
            receiveGift(gift.getHdid());
        }
    }

    private void receiveGift(final String hdid) {
        // The claim request runs on the io scheduler, and its result comes back on the main
        // thread, where the toasts and the adapter update happen.
        compositeSubscription.add(GameGiftService.getInstance().receiveGift(hdid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReceiveGiftInfo>() {
                    @Override
                    public void call(ReceiveGiftInfo info) {
                        // Codes 10000 to 10005 each show their own toast, and any other code shows
                        // nothing; only 10000 passes the returned gift code and the hdid to
                        // adapter.setReceiveInfo.
                        switch (info.getCode()) {
                            case 10000:
                                ToastUtils.showShortToast(R.string.game_gift_received_succ);
                                adapter.setReceiveInfo(info.getGiftCode(),hdid);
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
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.error(logTag, "------get gift code fail------>" + throwable);
                        // On failure, the toast depends on connectivity at that moment: a
                        // claim-failure message when a network is available, and a no-network
                        // message otherwise.
                        if (NetUtils.isNetworkAvailable(getContext())) {
                            ToastUtils.showShortToast(R.string.game_gift_received_fail);
                        } else {
                            ToastUtils.showShortToast(R.string.err_no_network);
                        }
                    }
                }));
    }

    /**
     * Any non-null UserEvent, including the one posted after login here, calls onRefresh on the
     * main thread.
     */
    public void onEventMainThread(UserEvent userEvent) {
        if (userEvent != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

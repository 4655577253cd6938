/*
 * Shows a paged list of game gifts and lets the user claim one. The base class drives paging
 * through loadPage, which replaces the adapter's items for page 1 and appends them for later
 * pages, then turns load-more on or off from the server's total page count. When the adapter asks
 * to claim a gift through onReceive, a user who is not logged in is sent to login first, and the
 * claim goes ahead only on a successful login. receiveGift then calls the gift service and turns
 * each result code into a toast, and on the success code it stores the received code in the
 * adapter.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameGiftListAdapter;
import com.h4399.gamebox.datasource.service.GameGiftService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.sign.ReceiveGiftInfo;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：游戏礼包页面fragment.
 **/
public class AllGameGiftFragment extends BaseGameListFragment implements GameGiftListAdapter.onReceiveGiftListener {

    private static final String TAG = AllGameGiftFragment.class.getSimpleName();

    /**
     * Becomes the list's empty view in onViewCreated, so it appears whenever the adapter has no
     * items.
     */
    @InjectView(R.id.rl_null_data)
    RelativeLayout mNullData;

    /** 适配器 */
    protected GameGiftListAdapter giftAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_gift;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewIds.add(mNullData.getId());
        // The adapter must exist before loadPage runs, since loadPage reads its count and fills
        // it; this fragment is passed as the claim listener so the adapter's claim requests reach
        // onReceive.
        giftAdapter = new GameGiftListAdapter(getActivity(), this);
        giftAdapter.setSource(3);
        mListView.setAdapter(giftAdapter);
        mListView.setEmptyView(mNullData);
        setUserVisibleHint(true);

        mNullData.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    public void loadPage(int page) {
        // The full-page loading view appears only for a first page on an empty list; a
        // pull-to-refresh over existing items keeps them on screen.
        if (currentPage == 1 && giftAdapter.getCount() == 0) {
            showLoadingView();
        }

        compositeSubscription.add(GameGiftService.getInstance().getGifts(String.valueOf(page)).subscribe(new Action1<ResponseModel<GameGiftInfo>>() {
            @Override public void call(ResponseModel<GameGiftInfo> model) {
                // currentPage is read when the response arrives, so it picks replace or append
                // from the page most recently set by the base class.
                if (currentPage == 1) {
                    giftAdapter.replaceItems(model.getItems());
                } else {
                    giftAdapter.addItems(model.getItems());
                }
                // Load-more stays enabled while the server's total page count is above the current
                // page. At the last page, load-more turns off and a toast shows, but only if there
                // are items; an empty list changes nothing here.
                if (model.getTotalPage() > currentPage) {
                    mListView.setIsEnable(true);
                } else if (giftAdapter.getCount() > 0) {
                    mListView.setIsEnable(false);
                    ToastUtils.showShortToast(R.string.msg_no_more_data);
                }

                // Stops the refresh spinner and ends the load-more footer so further pages can be
                // requested.
                finishLoading();
                showErrorView();
            }
        }, new Action1<Throwable>() {
            @Override public void call(Throwable error) {
                // The base class rolls currentPage back for a failed later page and shows a reload
                // button when page 1 fails on an empty list.
                handleLoadError(error);
            }
        }));
    }

    @Override
    public void onReceive(final GameGiftInfo giftInfo) {
        // A null user info means no one is logged in; the gift info is captured by the callback so
        // the claim can resume after login.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                @Override
                public void onComplete(int resultCode, GBUserInfo UserInfo) {
                    if (resultCode == LOGIN_SUCCESS) {
                        // Other listeners hear about the login before the claim request is sent.
                        EventBus.getDefault().post(new UserEvent("userLogin"));
                        receiveGift(giftInfo.getHdid());
                    } else {
                        ToastUtils.showShortMessage("领取礼包需要登录哦~");
                    }
                }
            });
        } else {
            receiveGift(giftInfo.getHdid());
        }
    }

    /**
     * giftCode is the gift's hdid; on success it is passed to the adapter along with the code
     * returned by the server. Work runs on the io scheduler and results arrive on the main thread,
     * so the handlers can show toasts and update the adapter directly.
     */
    private void receiveGift(final String giftCode) {
        compositeSubscription.add(GameGiftService.getInstance().receiveGift(giftCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReceiveGiftInfo>() {
                    @Override public void call(ReceiveGiftInfo info) {
                        handleResult(info);
                    }

                    private void handleResult(ReceiveGiftInfo info) {
                        // Only code 10000 updates the adapter; 10001 to 10005 each show their own
                        // toast, and any other code shows nothing.
                        switch (info.getCode()) {
                            case 10000:
                                ToastUtils.showShortToast(R.string.game_gift_received_succ);
                                giftAdapter.setReceiveInfo(info.getGiftCode(), giftCode);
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
                    @Override public void call(Throwable error) {
                        LogUtils.error(TAG, "------get gift code fail------>" + error);
                        // The failure toast depends on connectivity at the time of the error: with
                        // a network it shows the claim-failed message, otherwise the no-network
                        // message.
                        if (NetUtils.isNetworkAvailable(getContext())) {
                            ToastUtils.showShortToast(R.string.game_gift_received_fail);
                        } else {
                            ToastUtils.showShortToast(R.string.err_no_network);
                        }
                    }
                }));
    }

    /**
     * 创建实例
     */
    public static AllGameGiftFragment newInstance() {
        // No arguments are set, since the gift list is fetched by page number alone.
        AllGameGiftFragment fragment = new AllGameGiftFragment();
        return fragment;
    }
}

/*
 * Shows the square tab, one list that combines up to five integral activities, up to five gift
 * packs and the tarento list, and lets the user claim gifts. The first load comes from lazyLoad
 * and later ones from swipe-to-refresh or the error view's reload button, all through loadData.
 * loadData zips three service calls and hands a three-element list to the adapter. onViewCreated
 * must build the adapter before setting up the recycler view, because initRecyclerView attaches
 * it. Claiming a gift first starts a login when no user is stored, then calls the service and
 * updates the adapter on success.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameGiftListAdapter;
import com.h4399.gamebox.adapters.SquareAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.GameGiftService;
import com.h4399.gamebox.datasource.service.SquareService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.IntegralActivityInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.sign.ReceiveGiftInfo;
import com.h4399.gamebox.models.square.TarentoListModel;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.views.ProgressLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * 广场页面
 */
public class SquareFragment extends BaseLazyFragment implements GameGiftListAdapter.onReceiveGiftListener {

    @InjectView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.view_recycler)
    RecyclerView mRecyclerView;

    private SquareAdapter adapter;

    public static SquareFragment newInstance() {
        return new SquareFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        initRecyclerView();
        showLoadingView();
    }

    protected void initAdapter() {
        adapter = new SquareAdapter(getContext(), this);
    }

    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        mSwipeRefresh.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3
        );
        mSwipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh reloads all three sources together; the spinner is
                        // stopped in both the success callback and the error callback.
                        loadData();
                    }
                }
        );
    }

    @Override
    public void lazyLoad() {
        loadData();
    }

    private void loadData() {

        // zip emits only after each of the three requests has produced a value, and an error from
        // any one of them skips onDataLoaded and goes to onLoadError, so the adapter never
        // receives a partial mix.
        compositeSubscription.add(
                Observable.zip(
                        GameGiftService.getInstance().getIntegralActivityList("1"),
                        GameGiftService.getInstance().getGifts(String.valueOf(1)),
                        SquareService.getInstance().getTarentoList(),
                        new Func3<ResponseModel<IntegralActivityInfo>, ResponseModel<GameGiftInfo>, TarentoListModel, List>() {
                            @Override
                            public List call(ResponseModel<IntegralActivityInfo> model1, ResponseModel<GameGiftInfo> model2, TarentoListModel model3) {
                                // The positions are fixed: index 0 holds the activities, 1 the
                                // gifts and 2 the raw TarentoListModel, and adapter.setData
                                // receives them in that order.
                                List list = new ArrayList();
                                // Lists longer than five are cut to a subList view of their first
                                // five: eight activities become items 0 to 4, while three pass
                                // through whole.
                                list.add(model1.getItems().size() > 5 ? model1.getItems().subList(0, 5) : model1.getItems());
                                list.add(model2.getItems().size() > 5 ? model2.getItems().subList(0, 5) : model2.getItems());
                                list.add(model3);
                                return list;
                            }
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List>() {
                                       @Override
                                       public void call(List list) {
                                           onDataLoaded(list);
                                       }

                                       public void onDataLoaded(List list) {
                                           adapter.setData(list);
                                           mSwipeRefresh.setRefreshing(false);
                                           showErrorView();
                                       }
                                   }, new Action1<Throwable>() {
                                       @Override
                                       public void call(Throwable e) {
                                           onLoadError(e);
                                       }

                                       public void onLoadError(Throwable e) {
                                           // The null checks cover a failure that arrives after
                                           // reset has cleared mSwipeRefresh; progressLayout is
                                           // checked the same way before it is used.
                                           if (mSwipeRefresh != null)
                                               mSwipeRefresh.setRefreshing(false);
                                           // The no-network toast is only an addition; the error
                                           // view with its reload button is shown whatever the
                                           // cause.
                                           if (!NetUtils.isNetworkAvailable(getContext()))
                                               ToastUtils.showShortToast(R.string.err_no_network);
                                           if (progressLayout != null)
                                               progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                                   @Override
                                                   public void onReloadBtnClick() {
                                                       loadData();
                                                   }
                                               });
                                       }
                                   }
                        )
        );
    }

    /**
     * 领取游戏礼包
     *
     * @param giftInfo 需要领取的礼包
     */
    @Override
    public void onReceive(final GameGiftInfo giftInfo) {
        // With no stored user, login starts and the claim happens only if login succeeds. The
        // UserEvent is posted first so that EventBus subscribers hear of the login before the
        // claim request is sent.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            GBUserManager.getInstance().login(
                    getActivity(),
                    new GBUserManager.OnLoginListener() {
                        @Override
                        public void onComplete(int resultCode, GBUserInfo userInfo) {
                            if (resultCode == LOGIN_SUCCESS) {
                                //登录成功，发送登录事件
                                EventBus.getDefault()
                                        .post(new UserEvent("userLogin"));
                                receiveGift(giftInfo.getHdid());
                            } else {
                                ToastUtils.showShortMessage("领取礼包需要登录哦~");
                            }
                        }
                    }
            );
        } else {
            receiveGift(giftInfo.getHdid());
        }
    }

    /**
     * hdid is captured so that a successful claim can find which gift row receives the returned
     * code.
     */
    private void receiveGift(final String hdid) {
        compositeSubscription.add(
                GameGiftService.getInstance().receiveGift(hdid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<ReceiveGiftInfo>() {
                                    @Override
                                    public void call(ReceiveGiftInfo info) {
                                        handleResult(info);
                                    }

                                    public void handleResult(ReceiveGiftInfo info) {
                                        // Codes 10000 to 10005 each map to one toast. Only 10000
                                        // changes data, by storing the returned gift code on the
                                        // row that matches hdid; any other code shows nothing.
                                        switch (info.getCode()) {
                                            case 10000:
                                                ToastUtils.showShortToast(R.string.game_gift_received_succ);
                                                adapter.updateGiftCode(info.getGiftCode(), hdid);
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
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleError(throwable);
                                    }

                                    public void handleError(Throwable e) {
                                        // Request failures are separate from coded results:
                                        // offline shows the no-network toast, otherwise the
                                        // generic claim-failed toast shows.
                                        if (!NetUtils.isNetworkAvailable(getContext()))
                                            ToastUtils.showShortToast(R.string.err_no_network);
                                        else ToastUtils.showShortToast(R.string.game_gift_received_fail);
                                    }
                                }
                        )
        );

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square;
    }

}

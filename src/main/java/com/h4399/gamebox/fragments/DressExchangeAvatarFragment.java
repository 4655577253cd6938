/*
 * Shows one dress-mall avatar item and lets the signed-in user exchange points for it.
 * onViewCreated shows the loading view, creates the progress dialog, reads the detail id and the
 * current user, then fetches the item with type "1". The response fills two avatar previews, the
 * texts and the exchange button, which is disabled when the item is already bought. Tapping the
 * button sends the exchange request; a success code posts a SignEvent with the returned score and
 * locks the button, and a result dialog appears either way. Both requests run on the io scheduler,
 * deliver on the main thread and are kept in compositeSubscription.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.DressMallService;
import com.h4399.gamebox.events.SignEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DressExchangeInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.MallInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.GBDressExchangeDialog;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商城装时装换购
 */
public class DressExchangeAvatarFragment extends BaseFragment {

    @InjectView(R.id.view_left_avatar)
    GBUserAvatarView mLeftAvatar;
    @InjectView(R.id.view_right_avatar)
    GBUserAvatarView mRightAvatar;
    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.tv_describe)
    TextView mDescribe;
    @InjectView(R.id.tv_score)
    TextView mScore;
    @InjectView(R.id.tv_time)
    TextView mTime;
    @InjectView(R.id.tv_exchange)
    TextView mExchange;

    /**
     * A snapshot of the signed-in user taken in loadArguments; its uid feeds both avatar views.
     */
    private GBUserInfo userInfo;
    /**
     * The item id from the arguments, used by both the detail fetch and the exchange request.
     */
    private String detailId;

    private ProgressDialog progressDialog;

    public static DressExchangeAvatarFragment newInstance(String detailId) {
        DressExchangeAvatarFragment fragment = new DressExchangeAvatarFragment();
        Bundle bundle = new Bundle();
        // This key must match the one loadArguments reads.
        bundle.putString("extra_detail_id", detailId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loading view goes up first, so the page shows progress until the fetch responds.
        showLoadingView();
        // The dialog must exist before any click can reach onViewClicked.
        progressDialog = new ProgressDialog(getContext());
        loadArguments();
        loadExchangeInfo();
    }

    protected void loadArguments() {
        detailId = getArguments().getString("extra_detail_id");
        // The user is read once here, so a later change of user is not reflected on this screen.
        userInfo = GBUserManager.getInstance().getUserInfo();
    }

    private void loadExchangeInfo() {
        compositeSubscription.add(
                DressMallService.getInstance()
                        .getMallItem(detailId, "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<MallInfo>() {
                                    @Override
                                    public void call(MallInfo mallInfo) {
                                        showExchangeInfo(mallInfo);
                                    }

                                    public void showExchangeInfo(MallInfo mallInfo) {
                                        // The left view shows the user's current avatar by uid;
                                        // the right view pairs the same uid with the item's image.
                                        mLeftAvatar.setUserId(userInfo.getUid());
                                        mRightAvatar.setUser(userInfo.getUid(), mallInfo.getImage());
                                        mTitle.setText(mallInfo.getTitle());
                                        mDescribe.setText(mallInfo.getDescribe());
                                        // The score text is a format resource filled with the
                                        // price and then parsed as HTML, so markup in the resource
                                        // is rendered. The time text takes the day count as plain
                                        // text.
                                        mScore.setText(Html.fromHtml(String.format(
                                                ResUtils.getString(R.string.mall_exchange_score),
                                                mallInfo.getPrice())));
                                        mTime.setText(String.format(
                                                ResUtils.getString(R.string.mall_exchange_time),
                                                mallInfo.getDay()));
                                        // A getBuy value of 1 disables the button and gives it the
                                        // already-exchanged label; any other value enables it with
                                        // the exchange-now label.
                                        if (mallInfo.getBuy() == 1) {
                                            mExchange.setEnabled(false);
                                            mExchange.setText(R.string.mall_exchange_already);
                                        } else {
                                            mExchange.setEnabled(true);
                                            mExchange.setText(R.string.mall_exchange_now);
                                        }
                                        showErrorView();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleError(throwable);
                                    }

                                    public void handleError(Throwable t) {
                                        // A missing network only adds a toast. When progressLayout
                                        // exists, the error page is shown either way, and its
                                        // reload button shows loading and repeats the fetch.
                                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                                            showNoNetworkToast();
                                        }
                                        if (progressLayout != null) {
                                            progressLayout
                                                    .showError(new ProgressLayout.OnReloadBtnClickListener() {
                                                        @Override
                                                        public void onReloadBtnClick() {
                                                            showLoadingView();
                                                            loadExchangeInfo();
                                                        }
                                                    });
                                        }
                                    }
                                }
                        )
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dress_exchange_avatar;
    }

    @OnClick(R.id.tv_exchange)
    public void onViewClicked() {
        // The dialog goes up before the request and is hidden in both the result handler and the
        // error handler.
        progressDialog.showSubmitting();
        compositeSubscription.add(
                DressMallService.getInstance()
                        .exchangeDress(detailId, "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<DressExchangeInfo>() {
                                    @Override
                                    public void call(DressExchangeInfo dressExchangeInfo) {
                                        handleExchangeResult(dressExchangeInfo);
                                    }

                                    public void handleExchangeResult(DressExchangeInfo info) {
                                        progressDialog.hide();
                                        // Only a success code posts the SignEvent, logs the
                                        // purchase and locks the button. The dialog below is built
                                        // for every response, with the success flag, type "1" and
                                        // the returned score.
                                        if (info.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                            // 发送事件，通知积分事件发生变化
                                            EventBus.getDefault().post(new SignEvent(info.getScore(), true));
                                            EventUtils.onBuyUserIconDressClick(getContext());
                                            mExchange.setEnabled(false);
                                            mExchange.setText(R.string.mall_exchange_already);
                                        }
                                        GBDressExchangeDialog dialog = new GBDressExchangeDialog.Builder(
                                                getContext())
                                                .setCancelable(false)
                                                .setExchangeResult(
                                                        info.getCode() == BaseDataInfo.CODE_SUCCESS,
                                                        "1",
                                                        info.getScore())
                                                .create();
                                        dialog.show();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleError(throwable);
                                    }

                                    public void handleError(Throwable t) {
                                        // Hides the submitting dialog, shows a toast if there is
                                        // no network, and sets progressLayout's reload listener to
                                        // fetch the item again; the button keeps its current
                                        // state.
                                        progressDialog.hide();
                                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                                            showNoNetworkToast();
                                        }
                                        if (progressLayout != null) {
                                            progressLayout
                                                    .setOnReloadBtnClickListener(
                                                            new ProgressLayout.OnReloadBtnClickListener() {
                                                                @Override
                                                                public void onReloadBtnClick() {
                                                                    showLoadingView();
                                                                    loadExchangeInfo();
                                                                }
                                                            }
                                                    );
                                        }
                                    }
                                }
                        )
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog created in onViewCreated after the base onDestroy has run.
        progressDialog.dismiss();
    }
}

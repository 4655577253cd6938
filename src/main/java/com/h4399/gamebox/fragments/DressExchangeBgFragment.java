/*
 * Shows one mall item, looked up by a detail id taken from the fragment arguments, and lets the
 * user exchange it. onViewCreated shows the loading state, builds the progress dialog and reads
 * the id, then loads the item; readArguments must run before loadMallInfo because both requests
 * use detailId. Each request runs on the io scheduler, delivers on the main thread, and is added
 * to the inherited compositeSubscription. A successful exchange posts a SignEvent with the
 * returned score and locks the button. Load errors offer a reload that repeats the detail request.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.DressMallService;
import com.h4399.gamebox.events.SignEvent;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DressExchangeInfo;
import com.h4399.gamebox.models.MallInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.GBDressExchangeDialog;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DressExchangeBgFragment extends BaseFragment {

    /**
     * Created in onViewCreated, shown while an exchange is submitting, and dismissed in onDestroy.
     */
    private ProgressDialog progressDialog;

    @InjectView(R.id.image)
    ImageView mImage;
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
     * Set once by readArguments and passed to both getMallItem and exchangeDress.
     */
    private String detailId;

    /**
     * Stores the id under "extra_detail_id", the same key readArguments reads back.
     */
    public static DressExchangeBgFragment newInstance(String detailId) {
        DressExchangeBgFragment fragment = new DressExchangeBgFragment();
        Bundle args = new Bundle();
        args.putString("extra_detail_id", detailId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingView();
        progressDialog = new ProgressDialog(getContext());
        readArguments();
        loadMallInfo();
    }

    /**
     * getArguments() returns null for an instance not built through newInstance, and the next line
     * would then throw.
     */
    protected void readArguments() {
        Bundle args = getArguments();
        this.detailId = args.getString("extra_detail_id");
    }

    /**
     * 加载详情
     */
    private void loadMallInfo() {
        // The literal "2" is passed as the second argument here and again in exchangeDress, so
        // both requests address the same kind of item.
        compositeSubscription.add(DressMallService.getInstance()
                .getMallItem(detailId, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        bindMallInfo((MallInfo) o);
                    }

                    public void bindMallInfo(MallInfo mallInfo) {
                        // The default banner drawable is shown until the item image loads or if it
                        // fails to load.
                        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(getContext(), mImage, mallInfo.getImage(), R.drawable.icon_default_banner);
                        mTitle.setText(mallInfo.getTitle());
                        mDescribe.setText(mallInfo.getDescribe());
                        // The price is formatted into the string resource and then parsed as HTML,
                        // so markup in that resource is rendered as styling.
                        mScore.setText(Html.fromHtml(String.format(ResUtils.getString(R.string.mall_exchange_score), mallInfo.getPrice())));
                        mTime.setText(String.format(ResUtils.getString(R.string.mall_exchange_time), mallInfo.getDay()));
                        // A buy flag of 1 disables the button with the "already exchanged" text.
                        // Any other value leaves the button enabled for a new exchange.
                        if (mallInfo.getBuy() == 1) {
                            mExchange.setEnabled(false);
                            mExchange.setText(R.string.mall_exchange_already);
                        } else {
                            mExchange.setEnabled(true);
                            mExchange.setText(R.string.mall_exchange_now);
                        }
                        showErrorView();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        // The toast appears only when there is no network, but the error layout
                        // with a reload button is shown in both cases.
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                        }
                        if (progressLayout != null)
                            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                @Override
                                public void onReloadBtnClick() {
                                    showLoadingView();
                                    // Reload repeats the whole detail request, which rebinds every
                                    // view and resets the button state from the server.
                                    loadMallInfo();
                                }
                            });
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dress_exchange_bg;
    }

    @OnClick(R.id.tv_exchange)
    public void onExchangeClick() {
        // The dialog is hidden in both the success and the error handler, so every path of this
        // request closes it.
        progressDialog.showSubmitting();
        compositeSubscription.add(DressMallService.getInstance()
                .exchangeDress(detailId, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleExchangeResult((DressExchangeInfo) o);
                    }

                    public void handleExchangeResult(final DressExchangeInfo info) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.hide();
                                // Only a success code updates the score listeners, logs the
                                // purchase and locks the button. A failed code skips straight to
                                // the dialog.
                                if (info.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                    // DressMallFragment handles this event by reloading sign info
                                    // and refreshing its score display.
                                    EventBus.getDefault().post(new SignEvent(info.getScore(), true));
                                    EventUtils.onBuyBackgroundClick(getContext());
                                    mExchange.setEnabled(false);
                                    mExchange.setText(R.string.mall_exchange_already);
                                }
                                // The dialog is shown for success and failure alike. The success
                                // flag and the returned score choose what it tells the user.
                                new GBDressExchangeDialog
                                        .Builder(getContext())
                                        .setCancelable(false)
                                        .setExchangeResult(info.getCode() == BaseDataInfo.CODE_SUCCESS, "2", info.getScore())
                                        .create()
                                        .show();
                            }
                        });
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        progressDialog.hide();
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                        }
                        // Unlike the load error, this only installs a reload listener without
                        // switching the layout to its error state. The listener reloads the item
                        // details, not the exchange.
                        if (progressLayout != null)
                            progressLayout.setOnReloadBtnClickListener(new ProgressLayout.OnReloadBtnClickListener() {
                                @Override
                                public void onReloadBtnClick() {

                                    showLoadingView();
                                    loadMallInfo();
                                }
                            });
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here covers the case where the fragment is destroyed while a submit is still
        // showing the dialog.
        progressDialog.dismiss();
    }
}

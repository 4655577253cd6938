/*
 * Shows one avatar dress item, received under key_mall_info, and lets the user exchange score for
 * it and then wear it. Control runs from the button to a confirm dialog, then exchangeDress with
 * type "icon", then a result dialog whose positive button calls applyDress. Each request returns a
 * LiveData that is observed with this activity as lifecycle owner. A successful exchange or dress
 * posts true on event_avatar_dress_refresh so the avatar list reloads, and a successful dress also
 * closes the page.
 */
package com.h4399.gamebox.module.usercenter.mall;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.DressExchangeEntity;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.usercenter.widget.H5DressExchangeDialog;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * The caller must put a MallInfoEntity under key_mall_info; bindData reads it as soon as the views
 * exist.
 */
@Route(path = "/usercenter/avatar/exchange")
public class DressAvatarExchangeActivity extends H5BaseMvvmActivity<MallViewModel> {
    private H5UserAvatarView avatarView;
    private TextView nameView;
    private TextView describeView;
    private TextView priceView;
    private TextView dayView;
    private TextView exchangeButton;
    /**
     * Item shown on this page, filled once by parseArguments; every handler below reads its id,
     * price or buy flag from it.
     */
    private MallInfoEntity mallInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity_avatar_exchange;
    }

    @Override
    protected void initData() {
        // do nothing
    }

    @Override
    protected void initView() {
        // Views must be looked up before bindData fills them, and bindData needs mallInfo to have
        // been set by parseArguments.
        bindViews();
        bindData();
        bindListeners();
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Read once here and reused by every later step, so it must be present before initView
        // runs.
        mallInfo = (MallInfoEntity) bundle.getSerializable("key_mall_info");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.dress_mall_detail);
        toolbar.setBackgroundColor(ResHelper.getColor(R.color.transparent));
    }

    /**
     * Runs only from the confirm dialog's positive button. It records the confirm click, stops
     * silently when checkCanProceed returns false, and otherwise asks for an exchange of this item
     * id as type "icon", with the answer going to onExchangeResult.
     */
    private void confirmExchange() {
        StatisticsUtils.trackResClick(DressAvatarExchangeActivity.this,
                "mine_shop_details", R.string.event_user_mall_buy_sure);
        // 校验用户状态
        if (!ConditionUtils.checkCanProceed()) {
            return;// 不可操作退出
        }
        viewModel.exchangeDress(mallInfo.id, "icon")
                .observe(this, this::onExchangeResult);
    }

    private void dressAvatar() {
        // Argument order is type then id, the reverse of exchangeDress above.
        viewModel.applyDress("icon", mallInfo.id)
                .observe(this, this::onDressSuccess);
    }

    /**
     * Every emission from applyDress is handled the same way: toast, tell the avatar list to
     * reload, then close this page.
     */
    private void onDressSuccess(Boolean success) {
        ToastUtils.showShortResToast(R.string.dress_mall_dress_success);
        LiveDataBus.get().with("event_avatar_dress_refresh", Boolean.class).setValue(true);
        finish();
    }

    private void bindViews() {
        nameView = findViewById(R.id.tv_name);
        describeView = findViewById(R.id.tv_describe);
        priceView = findViewById(R.id.tv_price);
        dayView = findViewById(R.id.tv_day);
        avatarView = findViewById(R.id.view_avatar);
        exchangeButton = findViewById(R.id.tv_dress_exchange);
    }

    private void bindListeners() {
        exchangeButton.setOnClickListener(this::onBuyNowClick);
    }

    private void bindData() {
        nameView.setText(mallInfo.title);
        describeView.setText(mallInfo.describe);
        // Both templates are filled straight from the raw fields, e.g. a price of 200 fills the
        // score template with 200.
        priceView.setText(String.format(ResHelper.getString(R.string.dress_mall_avatar_score),
                mallInfo.price));
        dayView.setText(String.format(ResHelper.getString(R.string.dress_mall_deadline_count),
                mallInfo.day));
        // The preview combines the signed-in account with the item image, so the user sees the
        // item on their own avatar.
        String admin = H5UserManager.getInstance().getAccount();
        avatarView.setUserAndDress(admin, mallInfo.image);
        // 是否兑换过
        if (mallInfo.buy == 1) {
            exchangeButton.setEnabled(false);
            exchangeButton.setText(R.string.dress_mall_exchange_already);
        } else {
            exchangeButton.setEnabled(true);
            exchangeButton.setText(R.string.dress_mall_exchange_immediate);
        }
    }

    /**
     * First step of the exchange. It records the click and shows a non-cancelable confirm dialog
     * with the price; only its positive button goes on to confirmExchange.
     */
    private void onBuyNowClick(View view) {
        StatisticsUtils.trackResClick(DressAvatarExchangeActivity.this,
                "mine_shop_details", R.string.event_user_mall_buy_now);
        H5DressExchangeDialog
                .Builder builder = new H5DressExchangeDialog.Builder(DressAvatarExchangeActivity.this)
                .setCancelable(false)
                .setStatus(H5DressExchangeDialog.Builder.TYPE_EXCHANGE, mallInfo.price)
                .setPositiveListener((dialog, which) -> onExchangeConfirm(dialog, which));
        builder.build().show();
    }

    private void onExchangeConfirm(DialogInterface dialog, int which) {
        confirmExchange();
    }

    private void onExchangeResult(DressExchangeEntity entity) {
        showExchangeResult(entity);
    }

    /**
     * Builds the dialog before branching: code 1000 picks the success style and any other code the
     * fail style, with the returned score as text. For 1000 the item is marked bought in place and
     * the dialog offers to wear it. For 2401 the dialog's button opens the sign page to earn
     * score. Any other code, e.g. 500, never shows the built dialog and only toasts the server
     * message.
     */
    private void showExchangeResult(DressExchangeEntity entity) {
        H5DressExchangeDialog
                .Builder builder = new H5DressExchangeDialog.Builder(DressAvatarExchangeActivity.this)
                .setCancelable(false)
                .setStatus(entity.resultCode == 1000 ? H5DressExchangeDialog.Builder.TYPE_SUCCESS : H5DressExchangeDialog.Builder.TYPE_FAIL, String.valueOf(entity.score));
        // 根据不同情况弹出框提示
        switch (entity.resultCode) {
            case 1000:
                // The list is told now so it shows the item as owned even if the user leaves
                // without wearing it.
                LiveDataBus.get().with("event_avatar_dress_refresh", Boolean.class).setValue(true);
                exchangeButton.setEnabled(false);
                exchangeButton.setText(R.string.dress_mall_exchange_already);
                // The positive button leads to dressAvatar, which applies the item and then
                // finishes the page.
                builder.setPositiveListener((dialog, which) -> onDressConfirmed(dialog, which));
                builder.build().show();
                break;
            case 2401:
                // 跳转获取积分
                builder.setPositiveListener((dialog, which) -> openIntegralPage(dialog, which));
                builder.build().show();
                break;
            default:
                ToastUtils.showShortTextToast(entity.msg);
                break;
        }
    }

    private void openIntegralPage(DialogInterface dialog, int which) {
        // Reached only from the 2401 dialog, so the user can go and earn more score.
        RouterHelper.UserCenter.openSign(DressAvatarExchangeActivity.this);
    }

    private void onDressConfirmed(DialogInterface dialog, int which) {
        dressAvatar();
    }
}

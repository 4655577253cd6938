/*
 * Shows one background dress item, received under key_mall_info, with a wide preview image, and
 * lets the user exchange score for it and then wear it. A click opens a confirm dialog, then
 * exchangeDress with type "bg", then a result dialog whose positive button calls applyDress. Each
 * request returns a LiveData observed with this activity as owner. Success posts true on
 * event_bg_dress_refresh so the background list reloads, and wearing the item also closes the
 * page.
 */
package com.h4399.gamebox.module.usercenter.mall;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.DressExchangeEntity;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.usercenter.widget.H5DressExchangeDialog;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * The caller must supply a MallInfoEntity under key_mall_info, since bindData reads it as soon as
 * the views exist.
 */
@Route(path = "/usercenter/bg/exchange")
public class DressBgExchangeActivity extends H5BaseMvvmActivity<MallViewModel> {
    private ImageView bgImageView;
    private TextView nameView;
    private TextView describeView;
    private TextView priceView;
    private TextView dayView;
    private TextView exchangeButton;
    /**
     * Item shown here, set by parseArguments and read by bindData and every request below.
     */
    private MallInfoEntity mallInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity_bg_exchange;
    }

    @Override
    protected void initView() {
        bindViews();
        // Order matters: views first, then data into them, then the click listener.
        bindData();
        bindListeners();
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Read once and kept for the page's lifetime.
        mallInfo = (MallInfoEntity) bundle.getSerializable("key_mall_info");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.dress_mall_detail);
        toolbar.setBackgroundColor(ResHelper.getColor(R.color.transparent));
    }

    @Override
    protected void initData() {
        // do nothing
    }

    /**
     * Runs only after the user confirms the dialog. It records the confirm click, stops when
     * checkCanProceed returns false, and otherwise exchanges this id as type "bg", with the answer
     * going to onExchangeResult.
     */
    private void confirmExchange() {
        StatisticsUtils.trackResClick(DressBgExchangeActivity.this,
                "mine_shop_details", R.string.event_user_mall_buy_sure);
        // 校验用户状态
        if (!ConditionUtils.checkCanProceed()) {
            return;// 不可操作退出
        }
        viewModel.exchangeDress(mallInfo.id, "bg")
                .observe(this, this::onExchangeResult);
    }

    private void dressBg() {
        // Type comes first and id second here, the reverse of exchangeDress.
        viewModel.applyDress("bg", mallInfo.id)
                .observe(this, this::onDressSuccess);
    }

    /**
     * Any emission counts as success: toast, tell the background list to reload, close the page.
     */
    private void onDressSuccess(Boolean success) {
        ToastUtils.showShortResToast(R.string.dress_mall_dress_success);
        LiveDataBus.get().with("event_bg_dress_refresh", Boolean.class).setValue(true);
        finish();
    }

    private void bindViews() {
        bgImageView = findViewById(R.id.iv_dress_bg);
        // The height keeps a 426:720 ratio to the screen width. Integer math multiplies first, so
        // a 1080-pixel-wide screen gives 1080 * 426 / 720 = 639.
        int height = ScreenUtils.getScreenWidth(this) * 426 / 720;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The params are built fresh in code, so the below-toolbar rule must be added again, or
        // the image would be placed at the top of the RelativeLayout, under the toolbar.
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        bgImageView.setLayoutParams(params);
        nameView = findViewById(R.id.tv_name);
        describeView = findViewById(R.id.tv_describe);
        priceView = findViewById(R.id.tv_price);
        dayView = findViewById(R.id.tv_day);
        exchangeButton = findViewById(R.id.tv_dress_exchange);
    }

    private void bindListeners() {
        exchangeButton.setOnClickListener(this::onBuyNowClick);
    }

    private void bindData() {
        nameView.setText(mallInfo.title);
        describeView.setText(mallInfo.describe);
        priceView.setText(String.format(ResHelper.getString(R.string.dress_mall_avatar_score),
                mallInfo.price));
        dayView.setText(String.format(ResHelper.getString(R.string.dress_mall_deadline_count),
                mallInfo.day));
        // The preview loads from the item URL with a rectangular placeholder drawable.
        ImageLoaderManager.getInstance().displayUrlPlain(bgImageView, mallInfo.image, R.drawable.icon_placeholder_rect);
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
     * Records the click, then shows a non-cancelable confirm dialog with the price; only its
     * positive button reaches confirmExchange.
     */
    private void onBuyNowClick(View view) {
        StatisticsUtils.trackResClick(DressBgExchangeActivity.this,
                "mine_shop_details", R.string.event_user_mall_buy_now);
        H5DressExchangeDialog
                .Builder builder = new H5DressExchangeDialog.Builder(DressBgExchangeActivity.this)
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
     * The dialog style depends only on the code: 1000 gives success and anything else gives fail,
     * with the returned score as text. Only codes 1000 and 2401 actually show it. Other codes,
     * e.g. 500, just toast the server message.
     */
    private void showExchangeResult(DressExchangeEntity entity) {
        H5DressExchangeDialog
                .Builder builder = new H5DressExchangeDialog.Builder(DressBgExchangeActivity.this)
                .setCancelable(false)
                .setStatus(entity.resultCode == 1000 ? H5DressExchangeDialog.Builder.TYPE_SUCCESS : H5DressExchangeDialog.Builder.TYPE_FAIL, String.valueOf(entity.score));
        // 根据不同情况弹出框提示
        switch (entity.resultCode) {
            case 1000:
                // The list is updated right away, even if the user then dismisses the dialog
                // without wearing the item.
                LiveDataBus.get().with("event_bg_dress_refresh", Boolean.class).setValue(true);
                exchangeButton.setEnabled(false);
                exchangeButton.setText(R.string.dress_mall_exchange_already);
                // Confirming here wears the background through dressBg, which finishes the page on
                // success.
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
        // Opens the sign page from the 2401 result dialog.
        RouterHelper.UserCenter.openSign(DressBgExchangeActivity.this);
    }


    private void onDressConfirmed(DialogInterface dialog, int which) {
        dressBg();
    }
}

/*
 * Base screen for paying through one channel: it loads its layout from the creation arguments,
 * starts a payment and reacts to the outcome. The layout id is read lazily from the arguments
 * under KEY_FRAGMENT_LAYOUT. startPay looks up a channel implementation for the channel code held
 * in the shared config and keeps it in channelImpl. onResume then asks that same implementation
 * for the result after the user returns. Both routes end in onPayResult, which either opens the
 * order status page or shows the status details as a toast.
 */
package cn.m4399.giab.channel;

import android.os.Bundle;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.Logger;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ToastHelper;
import cn.m4399.giab.channel.impl.PayChannel;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.order.status.OrderStatus;
import cn.m4399.giab.order.status.OrderStatusFragment;
import cn.m4399.giab.support.app.AbsFragment;

/**
 * 各支付界面的基类，按创建参数加载布局，负责发起支付并处理支付结果。
 */
public abstract class AbsPayFragment extends AbsFragment {
    /**
     * Key under which each PayChannel subclass's createFragment and PayChannel.createCardFragment
     * store the layout resource id in the fragment arguments.
     */
    public static final String KEY_FRAGMENT_LAYOUT = "AbsPayFragment.KEY_FRAGMENT_LAYOUT";

    /*
     * 布局 id 由创建参数传入，不同渠道可共用同一个实现类。
     */
    private int layoutId;
    /**
     * Set only by startPay and read by onResume, so a resume before any pay attempt finds it null
     * and queries nothing.
     */
    protected PayChannel channelImpl;

    @Override
    protected int getLayoutId() {
        // Zero means not loaded yet. If the arguments are missing or lack the key, getInt yields
        // 0, so the value stays 0 and the lookup is retried on the next call.
        if (layoutId == 0) {
            Bundle args = getArguments();
            if (args != null) {
                layoutId = args.getInt(KEY_FRAGMENT_LAYOUT);
            }
        }
        return layoutId;
    }


    protected final void startPay() {
        // A true result means the recharge manager took over a restore case itself, so no new
        // payment is started.
        if (RechargeManager.getInstance().handleRestore(getActivity())) {
            return;
        }
        // The channel code comes from the shared config, which ChannelFragment updates each time
        // the user picks a channel.
        channelImpl = AppInfoHolder.getInstance().getPayChannel().findImpl(getConfig().channelCode);
        // With no implementation for the code, nothing is started and no result callback ever
        // runs.
        if (channelImpl != null) {
            channelImpl.startPay(getActivity(), new ApiCallback<OrderStatus>() {
                @Override
                public void onResult(Result<OrderStatus> result) {
                    onPayResult(result);
                }
            });
        }
    }

    /*
     * 订单就绪且界面有效时，通过渠道实现查询支付结果；否则提示恢复失败。
     */
    @Override
    public void onResume() {
        super.onResume();
        // The warning branch runs whenever either check fails, including when no order is ready at
        // all.
        if (RechargeManager.getInstance().isOrderReady() && AppInstallChecker.isActivityAlive(getActivity())) {
            if (channelImpl != null) {
                channelImpl.resumeAfterReturn(new ApiCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        onPayResult(result);
                    }
                });
            }
        } else {
            Logger.warn("ERROR: sdk object destroyed or activity invalid...");
            ToastHelper.show(R.string.giab_msg_restore_error);
        }
    }

    /**
     * Success always leads to the status page. On failure, a reusable marker keeps the user on the
     * current screen with the status details as a toast; otherwise the status page is shown.
     */
    private void onPayResult(Result<?> result) {
        Logger.debug("*************: %s", result);
        OrderStatus status = RechargeManager.getInstance().getStatus();
        if (result.isSuccess()) {
            showFragment(new OrderStatusFragment(), false);
        } else {
            if (RechargeManager.getInstance().getMarker().isReusable()) {
                switch (status.code) {
                case 1:
                case 4:
                    ToastHelper.show(status.details);
                    break;
                default:
                    ToastHelper.show(status.details);
                    break;
                }
            } else {
                showFragment(new OrderStatusFragment(), false);
            }
        }
    }
}

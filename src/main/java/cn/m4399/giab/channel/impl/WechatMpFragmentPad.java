/*
 * Pad-mode variant of WechatMpFragment that launches WeChat from the WechatMpArgs passed in its
 * arguments. parseArguments reads the args under KEY_MP_ARGS before the parent parses its own, and
 * initViews checks them. The OpenSDK path needs valid args and opens the mini program; the other
 * path needs a WeChat scheme that can be launched. Any failed check records status 3 and, through
 * showStatusFragment, finishes the activity instead of showing a status screen.
 */
package cn.m4399.giab.channel.impl;

import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.Logger;
import cn.m4399.giab.R;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.order.status.WechatMpFragment;

public class WechatMpFragmentPad extends WechatMpFragment {
    /**
     * Bundle key under which the serializable WechatMpArgs are stored.
     */
    public static final String KEY_MP_ARGS = "WechatMpFragment.KEY_MP_ARGS";
    private WechatMpArgs payArgs;

    private void showError(int msg) {
        RechargeManager.getInstance().getStatus().setStatus(3).setDetailsRes(msg);
        showStatusFragment();
    }

    @Override
    protected boolean parseArguments() {
        if (getArguments() != null) {
            // payArgs stays null when there are no arguments, which initViews reports as a restore
            // error.
            payArgs = (WechatMpArgs) getArguments().getSerializable(KEY_MP_ARGS);
            Logger.error("//////////////: %s", payArgs);
        }
        return super.parseArguments();
    }

    @Override
    protected void initViews() {
        FragmentActivity activity = getActivity();
        // A dead activity is reported with the same restore error as missing args.
        if (payArgs != null && AppInstallChecker.isActivityAlive(activity)) {
            if (payArgs.useOpenSdk) {
                if (payArgs.isValid()) {
                    payArgs.launchMiniProgram(activity, payArgs);
                } else {
                    // invalid parameters.
                    showError(R.string.status_failed_details_parse_data);
                    return;
                }
            } else {
                if (payArgs.isWeixinScheme()) {
                    // Help launching a scheme url.
                    if (!payArgs.canLaunchWechat(activity, payArgs.scheme)) {
                        showError(R.string.impl_wechat_error_launch_wechat);
                        return;
                    }
                } else {
                    // invalid scheme.
                    showError(R.string.status_failed_details_parse_data);
                    return;
                }
            }
            // Not after showError above: it finishes the activity, which drops the order.
            super.initViews();
        } else {
            showError(R.string.giab_msg_restore_error);
        }
    }

    @Override
    public void onReady() {
        // Ends the pad flow through RechargeManager.finishPad when the parent signals readiness.
        RechargeManager.getInstance().finishPad();
    }

    @Override
    public boolean hasTitleBar() {
        finishActivity();
        return true;
    }

    @Override
    protected void showStatusFragment() {
        finishActivity();
    }
}

/*
 * Channel selection screen. initViews builds a payment panel for the current channel code and
 * binds it. A ChannelHost callback handles each later selection: it stores the new code in the
 * config and builds a fresh panel. On confirm, the agreement mark is checked when both protocol
 * containers are visible. The screen then either switches to a card input fragment or starts the
 * payment directly. onReady tells the recharge manager to finish the pad.
 */
package cn.m4399.giab.channel;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.GiabContext;
import cn.m4399.giab.R;
import cn.m4399.giab.ToastHelper;
import cn.m4399.giab.component.widget.URLTextView;
import cn.m4399.giab.main.GiabActivity;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.support.app.AbsFragment;

/**
 * 渠道选择界面：展示支付面板，校验协议勾选后进入卡券输入界面或直接发起支付。
 */
public class ChannelFragment extends AbsPayFragment {
    /**
     * Callback that a payment panel uses to report the channel id the user picked.
     */
    public interface ChannelHost {
        void onSelected(String id);
    }

    /**
     * Same guards as the card screen's version, but it only hides the keyboard for the amount
     * editor, and only if that view exists in this layout.
     */
    private void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) GiabContext.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == inputManager) {
            return;
        }
        if (!inputManager.isActive()) {
            return;
        }

        View view = findView(R.id.money_item_editor);
        if (null != view) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onReady() {
        RechargeManager.getInstance().finishPad();
    }

    @Override
    protected void initViews() {
        // When a restore is handled here, no panel or click listener is bound.
        if (RechargeManager.getInstance().handleRestore(getActivity())) {
            return;
        }

        final PayChannel channel = AppInfoHolder.getInstance().getPayChannel();
        ChannelHost host = new ChannelHost() {
            @Override
            public void onSelected(String channelId) {
                // The restore check is repeated on every selection, not only at setup.
                if (RechargeManager.getInstance().handleRestore(getActivity())) {
                    return;
                }
                // 保存最新选择的渠道，重置渠道展示
                getConfig().setChannelCode(channelId);

                // Passing this host makes the new panel report later selections to the same
                // callback. refresh is used here instead of bind, which runs only for the first
                // panel.
                channel.createPanel(getConfig().channelCode, contentView, this).refresh();
            }
        };
        // 根据参数初始化面板最终展示的渠道和内容
        channel.createPanel(getConfig().channelCode, contentView, host).bind(getActivity());

        bindClick(R.id.iv_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        bindClick(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The agreement is required only when both protocol containers are visible. If
                // either one is hidden, the check is skipped entirely.
                final boolean mustConfirmAgreement = findView(R.id.container_iv_pay_protocol).getVisibility() == View.VISIBLE
                        && findView(R.id.container_iv_protocol).getVisibility() == View.VISIBLE;

                if (mustConfirmAgreement) {
                    ImageView markAgreement = (ImageView) findView(R.id.iv_pay_protocol);
                    // The image's selected state is what marks the agreement as accepted.
                    if (!markAgreement.isSelected()) {
                        // 未勾选同意，提示信息后并返回
                        URLTextView protocolsText = (URLTextView) findView(R.id.tv_pay_protocol);
                        // The toast text is formatted with the protocol link text currently shown.
                        ToastHelper.show(getString(R.string.channel_toast_agreement_formatter, protocolsText.getText()));
                        hideKeyboard();
                        return;
                    }
                }

                // 防止重复点击
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 500);

                // 选择获取卡券码的面板来预先输入，还是直接调 SDK 支付
                AbsFragment cardPayment = channel.createCardFragment(getConfig().channelCode);
                if (cardPayment != null) { // 进入卡券输入界面
                    GiabActivity activity = (GiabActivity) getActivity();
                    // If the fragment is already detached, getActivity returns null and the tap
                    // does nothing.
                    if (activity != null) {
                        activity.switchFragment(cardPayment, true);
                    }
                } else { // 其它渠道 SDK 直接拉起支付
                    startPay();
                }
            }
        }); // end bindClick confirm
    }
}

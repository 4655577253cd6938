/*
 * Holds the state of one recharge for the whole process and routes it along one of three paths.
 * recharge() stores the Giab request, then either pays directly with a given channel id, pays with
 * a channel memo, or goes through startPay, which launches GiabActivity with a config, channel or
 * status fragment. The direct paths fetch the app config through requestChannels and then call the
 * channel implementation, reporting through createPadCallback and notifyResult. RechargeValidator
 * reads the marker field, so each path assigns it before validating. The fields payment, marker
 * and status are shared with the pay screens and QQWalletReceiver; reset() clears giab, marker and
 * launched but leaves payment and status as they are.
 */
package cn.m4399.giab.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.ActivityUtils;
import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.AppConfig;
import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.ChannelResolver;
import cn.m4399.giab.GiabContext;
import cn.m4399.giab.Logger;
import cn.m4399.giab.PayParams;
import cn.m4399.giab.R;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.Result;
import cn.m4399.giab.ToastHelper;
import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabModel;
import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.api.GiabResult;
import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.channel.ChannelFragment;
import cn.m4399.giab.channel.PayChannel;
import cn.m4399.giab.channel.config.PayConfigFragment;
import cn.m4399.giab.order.status.OrderStatus;
import cn.m4399.giab.order.status.OrderStatusFragment;

public class RechargeManager {
    /**
     * Eager single instance; because every caller shares these fields, only one recharge can be
     * held at a time.
     */
    private static final RechargeManager INSTANCE = new RechargeManager();

    private final QQWalletReceiver qqWalletReceiver = new QQWalletReceiver();
    private PayParams payment;
    private PayMarker marker;
    private OrderStatus status;
    private Giab giab;
    /**
     * Set only by startPay once GiabActivity is started and cleared only by reset; while true,
     * recharge rejects new requests.
     */
    private boolean launched;

    public static RechargeManager getInstance() {
        return INSTANCE;
    }

    public Giab getGiab() {
        return giab;
    }

    /**
     * Check whether the recharge state is complete.
     *
     * @return True if user, mark, config and app info are all present.
     */
    public boolean isOrderReady() {
        // Looks at the mark and marker on the Giab, not at the marker field built from them.
        return giab != null && giab.user() != null && !giab.user().isNull()
                && (giab.mark() != null || giab.marker() != null)
                && giab.config() != null && AppInfoHolder.getInstance().isConfigured();
    }

    public PayMarker getMarker() {
        return marker;
    }

    /**
     * Notify the application of the current order status.
     */
    public synchronized void finishPad() {
        Logger.debug("*****************: %s, %s, %s, callback alive? %s", launched, payment, status,
                giab != null && giab.callback() != null);
        // The app callback fires only if the activity flow was launched or the request is a pad
        // one; a non-pad direct-channel payment leaves launched false, so finishPad does nothing
        // for it.
        if (giab != null && (launched || giab.isPad()) && giab.callback() != null) {
            // Example: with the default status, code 1 and the cancelled text, this gives a failed
            // result with code 1.
            GiabResult result = new GiabResult(status.code, status.code == 0, status.details);
            giab.callback().onRechargeFinished(result, giab.order());
        }
    }

    /**
     * Notify application If user is invalid.
     */
    public synchronized void reportUserInvalid() {
        if (giab != null && giab.callback() != null) {
            // Code 30 marks an invalid user, kept apart from the code 5 used for other argument
            // errors.
            GiabResult result = new GiabResult(30, false,
                    ResourceUtils.getString(R.string.error_user_invalid));
            giab.callback().onRechargeFinished(result, giab.order());
        }
    }

    /**
     * True while a result for this activity cannot be used: the activity is going away or no
     * recharge is held any more.
     */
    public boolean isBusy(Activity activity) {
        return !ActivityUtils.isAlive(activity) || giab == null;
    }

    public PayParams getPayment() {
        return payment;
    }

    public OrderStatus getStatus() {
        return status;
    }

    private void startPay(@NonNull Activity activity, @NonNull Giab giab) {
        // Assigned before the validator runs, because checkMarker reads this field and not the
        // Giab.
        marker = createMarker(giab);
        Logger.debug("*****************: %s, %s", launched, giab);
        if (new RechargeValidator().check(launched, giab, activity)) {
            AppInfoHolder hodler = AppInfoHolder.getInstance();
            // The Giab config is applied only when AppInfoHolder has none yet, so an earlier
            // configuration is kept.
            if (!hodler.isConfigured()) {
                hodler.configure(giab.config());
            }
            PayChannel payChannel = hodler.payChannel(giab.mode());
            // If current recharge mode is not supported, report it to the callback.
            if (!payChannel.supportsChannel(giab.app().union())) {
                GiabResult result = new GiabResult(5, false,
                        ResourceUtils.getString(R.string.error_mode_not_support));
                giab.callback().onRechargeFinished(result, giab.order());
                return;
            }
            hodler.setGiab(giab);
            payment = new PayParams(giab.order().money());
            // Until a channel or the status page overwrites it, finishPad reports code 1 with the
            // cancelled text.
            status = new OrderStatus(1).setDetailsRes(R.string.status_cancelled_details);
            Class fragment;
            Bundle args = new Bundle();
            // With an app config already present the flow opens a channel page directly, or the
            // status page if no channel fits; without one it opens the config page first.
            if (hodler.hasAppConfig()) {
                String firstChannel = findAvailableChannel();
                if (firstChannel == null) {
                    // Status 5 with the no-channel text is what the status fragment and a later
                    // finishPad will show.
                    getStatus().setStatus(5)
                            .setDetailsRes(R.string.config_no_available_channel);
                    fragment = OrderStatusFragment.class;
                } else {
                    payment.setChannelCode(firstChannel);
                    args.putInt("AbsPayFragment.KEY_FRAGMENT_LAYOUT", payChannel.getLayoutId());
                    fragment = ChannelFragment.class;
                }
            } else {
                fragment = PayConfigFragment.class;
            }
            // Only now does launched become true, so a rejected or unsupported request leaves the
            // manager open for another call.
            GiabActivity.builder(activity).setEntryFragment(fragment).setArgs(args).startForResult(311);
            launched = true;
        }
    }

    public void recharge(@NonNull final Activity activity,
                         @NonNull final Giab giab) {
        // Every failure path reports through this callback, so a request without one is dropped
        // with only a log line.
        if (giab.callback() == null) {
            Logger.error("recharge callback CANNOT be null!");
            return;
        }
        if (launched) {
            // A repeat call is rejected before the held recharge state is replaced.
            new RechargeValidator().check(true, giab, activity);
            return;
        }
        // Stored before branching because requestChannels, notifyResult, findAvailableChannel and
        // isOrderReady all read this field.
        this.giab = giab;
        GiabOrder order = this.giab.order();
        if (giab.isPad()) {
            // Pad requests have their order source overwritten, and that source is copied into
            // AppInfoHolder on the next line.
            order.source("pad");
        }
        AppInfoHolder.getInstance().setSource(order.source());

        String channel = giab.channelId();
        GiabModel.ChannelMemo channelMemo = giab.channelMemo();
        Logger.debug("----------------: %s, %s", giab.channelId(), giab.channelMemo());
        // Order of precedence: an explicit channel id, then a non-empty memo, then the full
        // activity flow.
        if (!TextUtils.isEmpty(channel)) {
            rechargeByChannelId(activity, giab, channel);
        } else if (channelMemo != null && channelMemo.nonNull()) {
            rechargeByMemo(activity, giab, channelMemo);
        } else {
            startPay(activity, giab);
        }
    }

    private void rechargeByChannelId(@NonNull final Activity activity,
                                     @NonNull final Giab giab,
                                     @NonNull final String channelId) {
        this.marker = createMarker(giab);
        Logger.debug("+++++++++++++++++: %s", giab);
        // launched is passed as false since recharge has already returned when it was true.
        if (new RechargeValidator().check(false, giab, activity)) {
            requestChannels(new ApiCallback<AppConfig>() {
                @Override
                public void onResult(Result<AppConfig> response) {
                    if (response.isSuccess()) {
                        // payment and status are set only once the config is loaded, and status
                        // starts as cancelled before the channel pays.
                        payment = new PayParams(giab.order().money()).setChannelCode(channelId);
                        status = new OrderStatus(1).setDetailsRes(R.string.status_cancelled_details);
                        AppInfoHolder.getInstance().payChannel(giab.mode())
                                .findImpl(channelId)
                                .pay(activity, createPadCallback());
                    } else {
                        notifyResult(new GiabResult(response.getCode(), false, response.getMessage()));
                    }
                }
            });
            // Registers the wallet receiver as soon as the config request is sent; the memo path
            // waits for a successful config before registering.
            qqWalletReceiver.register(activity.getApplicationContext());
        }
    }

    private void rechargeByMemo(@NonNull final Activity activity,
                                @NonNull final Giab giab,
                                @NonNull final GiabModel.ChannelMemo channelMemo) {
        final String mark = giab.mark();
        // The memo path takes only a static mark string; a dynamic marker on the Giab is ignored
        // and the call fails with code 5.
        if (TextUtils.isEmpty(mark)) {
            GiabResult result = new GiabResult(5, false,
                    ResourceUtils.getString(R.string.error_mark_static_only));
            giab.callback().onRechargeFinished(result, giab.order());
            return;
        }
        this.marker = new PayMarker(mark);
        Logger.debug("==================: %s", giab);
        if (new RechargeValidator().check(false, giab, activity)) {
            requestChannels(new ApiCallback<AppConfig>() {
                @Override
                public void onResult(Result<AppConfig> response) {
                    if (response.isSuccess()) {
                        payment = new PayParams(giab.order().money()).setChannelCode(channelMemo.id);
                        status = new OrderStatus(1).setDetailsRes(R.string.status_cancelled_details);
                        AppInfoHolder.getInstance().payChannel(giab.mode())
                                .findImpl(channelMemo.id)
                                .payWithParams(activity, channelMemo.arg3rd, createPadCallback());
                        qqWalletReceiver.register(activity.getApplicationContext());
                    } else {
                        notifyResult(new GiabResult(response.getCode(), false, response.getMessage()));
                    }
                }
            });
        }
    }

    @Nullable
    public String findAvailableChannel() {
        // Uses AppInfoHolder's current pay channel rather than payChannel(giab.mode()), and needs
        // this.giab to be set.
        PayChannel payChannel = AppInfoHolder.getInstance().currentPayChannel();
        AppConfig config = AppInfoHolder.getInstance().getAppConfig();
        ChannelResolver.prepare(config);
        // Expects config.channels to hold at least one entry, since get(0) is read without a
        // check; the resolved id may differ from that entry's own id.
        String firstChannel = ChannelResolver.resolve(config.channels.get(0).channelId);
        // findChannel may return null for the resolved id, which the check below treats as not
        // available.
        cn.m4399.giab.PayChannel firstCh = config.findChannel(firstChannel);
        final int money = this.giab.order().money();
        final boolean excess = this.giab.supportExcess();
        final boolean hasCommodity = this.giab.order().hasCommodity();
        // Prefer the resolved channel, if it is available.
        if (payChannel.supportsCode(giab.app().union(), firstChannel)
                && firstCh != null && !firstCh.inMtState
                && firstCh.isAvailable(money, excess, hasCommodity)) {
            return firstChannel;
        }
        // Otherwise iterate through all channels, then pick up the first available one.
        for (cn.m4399.giab.PayChannel ch : config.channels) {
            if (payChannel.supportsCode(giab.app().union(), ch.channelId)
                    && !ch.inMtState && ch.isAvailable(money, excess, hasCommodity)) {
                return ch.channelId;
            }
        }
        return null;
    }

    private void requestChannels(final ApiCallback<AppConfig> callback) {
        AppInfoHolder.getInstance().requestAppConfig(giab.app().key(), giab.app().union(), new ApiCallback<AppConfig>() {
            @Override
            public void onResult(Result<AppConfig> response) {
                // Only a successful response reaches the caller's callback; a failure goes
                // straight to notifyResult.
                if (response.isSuccess()) {
                    callback.onResult(response);
                } else {
                    notifyResult(new GiabResult(response.getCode(), response.isSuccess(), response.getMessage()));
                }
            }
        });
    }

    public void notifyResult(GiabResult result) {
        // Dereferences the held Giab, so this must run before reset clears it.
        Logger.debug("====== Pad finished: %s, callback alive? %s", result, getGiab().callback() != null);
        if (giab.callback() != null) {
            giab.callback().onRechargeFinished(result, giab.order());
        }
    }

    /**
     * A non-empty mark string wins over a generator; with neither, null is returned and
     * checkMarker reports an invalid mark.
     */
    private PayMarker createMarker(Giab giab) {
        String mark = giab.mark();
        if (!TextUtils.isEmpty(mark)) {
            return new PayMarker(mark);
        } else if (giab.marker() != null) {
            return new PayMarker(giab.marker());
        }
        return null;
    }

    public void setUser(GiabUser user) {
        if (giab != null) {
            giab.user(user);
        }
    }

    public boolean handleRestore(FragmentActivity activity) {
        // With the recharge state intact there is nothing to restore, and false tells the caller
        // to carry on.
        if (isOrderReady()) {
            return false;
        }
        // Rebuilds GiabContext from the activity when it has been lost, before the toast below is
        // shown.
        if (ActivityUtils.isAlive(activity) && GiabContext.getContext() == null) {
            GiabContext.init(new GiabContext.Builder().setContext(activity));
        }
        ToastHelper.show(R.string.giab_msg_restore_error);
        if (status != null) {
            // Marks the order as failed with code 5, so a later finishPad reports the restore
            // error.
            status.setStatus(5).setDetailsRes(R.string.giab_msg_restore_error);
        }
        if (ActivityUtils.isAlive(activity)) {
            activity.finish();
        }
        return true;
    }

    private ApiCallback<Void> createPadCallback() {
        return new ApiCallback<Void>() {
            @Override
            public void onResult(Result<Void> response) {
                // Code and success come from the channel's response, while the details text comes
                // from the shared status.
                GiabResult result = new GiabResult(response.getCode(), response.isSuccess(),
                        getStatus().details);
                notifyResult(result);
            }
        };
    }

    public void setUserCopy(GiabUser user) {
        if (giab != null) {
            giab.user(user);
        }
    }

    /**
     * Synchronized like finishPad, so a finish cannot read giab while it is being cleared.
     */
    synchronized void reset() {
        marker = null;
        giab = null;
        launched = false;
    }
}

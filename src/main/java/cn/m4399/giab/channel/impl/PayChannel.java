/*
 * Provides the shared pay flow that each channel subclass plugs into, with create looking up the
 * subclass by channel id. pay and startPay validate the user and order, request and check a mark,
 * request the order from the server and hand the payload to the subclass's launchWithOrder;
 * payWithParams skips the mark and the order and calls launchPayTask on a given URL. Results
 * travel through the shared OrderStatus held by RechargeManager, which subclasses fill before
 * their callbacks fire. While the payment app is open, waitForReturn watches the launching
 * activity, and when it resumes after a pause, resumeAfterReturn queries the order with the
 * subclass's StatusParser. The destroyed flag decides whether the launch callback or the resume
 * inquiry reports to the caller.
 */
package cn.m4399.giab.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.AppConfig;
import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.ChannelResolver;
import cn.m4399.giab.FragmentFactory;
import cn.m4399.giab.JsonChecker;
import cn.m4399.giab.LifecycleCallbacks;
import cn.m4399.giab.Logger;
import cn.m4399.giab.OrderPayload;
import cn.m4399.giab.OrderQuery;
import cn.m4399.giab.OrderRequest;
import cn.m4399.giab.PayParams;
import cn.m4399.giab.PayUrls;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.StatusParser;
import cn.m4399.giab.ToastHelper;
import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabResult;
import cn.m4399.giab.component.dialog.ProgressDialog;
import cn.m4399.giab.main.PayMarker;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.order.status.OrderStatus;
import cn.m4399.giab.spi.GiabMarker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The core logic of all channels.
 * <p>
 * It is the basic component to initiate a payment request, base on the channel configured. All of
 * business channels should extend this class.
 */
public abstract class PayChannel {
    /**
     * Maps channel ids to their channel classes; it is filled once in the static block and read
     * only by create.
     */
    private static final Map<String, Class<? extends PayChannel>> channelTypes = new HashMap<>();

    static {
        channelTypes.put("77", AlipayChannel.class);
        channelTypes.put("54", WechatH5Channel.class);
        channelTypes.put("55", WechatMpChannel.class);
        channelTypes.put("39", QqChannel.class);
        channelTypes.put("222", YikatongChannel.class);
        channelTypes.put("0", YoubiChannel.class);
    }

    /**
     * Used by resumeAfterReturn to measure how long the user stayed away.
     */
    protected long startTime;
    /**
     * While set, launch callbacks from pay and payWithParams are dropped and only
     * resumeAfterReturn reports; volatile makes a write on one thread visible to reads on others.
     */
    protected volatile boolean destroyed;
    /**
     * Guards resumeAfterReturn so its inquiry runs at most once per instance.
     */
    private boolean resumed;
    /**
     * Created by startPay or payWithParams and cleared by dismissProgress once it has been
     * dismissed.
     */
    private ProgressDialog progressDialog;

    /**
     * Detects the return from the payment app by waiting for the target activity to be paused and
     * then resumed; a resume with no earlier pause is ignored.
     */
    private void waitForReturn(final Activity target, final ApiCallback<Void> callback) {
        LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Logger.error("------------: %s", activity.getClass().getName());
                if (activity.equals(target)) {
                    paused = true;
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Logger.error("------------: %s", activity.getClass().getName());
                if (activity.equals(target) && paused) {
                    resumeAfterReturn(callback);

                    // Unregister itself.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
        // Registered on the Application, so other activities also reach the callbacks; each
        // callback compares against target before acting.
        target.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Shows any failure message as a toast; code 30, the invalid-user result from prepare, is also
     * reported to RechargeManager.
     */
    private Result<Void> validateRequest() {
        Result<Void> validation = prepare(getPayOrder());
        if (!validation.isSuccess()) {
            ToastHelper.show(validation.getMessage());
            if (validation.getCode() == 30) {
                RechargeManager.getInstance().reportUserInvalid();
            }
        }
        return validation;
    }

    /**
     * Hook for subclasses; the default always passes.
     */
    public Result<Void> checkChannel() {
        return Result.SUCCESS;
    }

    protected Giab getGiab() {
        return RechargeManager.getInstance().getGiab();
    }

    protected PayParams getPayOrder() {
        return RechargeManager.getInstance().getPayment();
    }

    protected OrderStatus getOrderStatus() {
        return RechargeManager.getInstance().getStatus();
    }

    protected AppConfig getConfig() {
        return AppInfoHolder.get().getAppConfig();
    }

    protected abstract void launchWithOrder(Activity activity, JSONObject data,
            ApiCallback<Void> callback);

    protected abstract void launchPayTask(Activity activity, String url, ApiCallback<Void> callback);

    protected abstract StatusParser createResultParser();

    /**
     * An id missing from channelTypes passes null to FragmentFactory.newInstance.
     */
    public static PayChannel create(String channelId) {
        return FragmentFactory.newInstance(channelTypes.get(channelId));
    }

    /**
     * Checks run in order and stop at the first failure: a null user gives code 30, then
     * validateOrder runs, then checkChannel.
     */
    private Result<Void> prepare(PayParams params) {
        if (getGiab().user().isNull()) {
            return new Result<>(30, false, R.string.error_user_invalid);
        }

        Result<Void> validation = validateOrder(params);
        if (!validation.isSuccess()) {
            return validation;
        }

        validation = checkChannel();
        if (!validation.isSuccess()) {
            return validation;
        }

        return Result.SUCCESS;
    }

    protected Result<Void> validateOrder(PayParams params) {
        return Result.SUCCESS;
    }

    /**
     * Can be called repeatedly: the dialog is dismissed and cleared only while it is showing, and
     * a later call finds it null.
     */
    protected final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Judge whether the payload is valid.
     *
     * @param candidate The stuff that need to be validated.
     * @return Is a valid payload, {@code true} or {@code false}.
     */
    protected boolean isValidOrder(JSONObject candidate) {
        return new JsonChecker().notEmpty("order").notEmpty("url").validate(candidate);
    }

    /**
     * A failed start is reported at once with code 33 and nothing is waited for; a successful
     * start registers waitForReturn so the return from the payment app can trigger the order
     * inquiry.
     */
    public void pay(final Activity activity, final ApiCallback<Void> callback) {
        Result<Void> start = startPay(activity, new ApiCallback<OrderStatus>() {
            @Override
            public void onResult(@NonNull Result<OrderStatus> result) {
                if (!destroyed) {
                    // The OrderStatus result is passed on as a new Result for the Void callback,
                    // and only while destroyed is unset.
                    callback.onResult(new Result<>(result));

                    // Dismiss the progress.
                    dismissProgress();
                }
            }
        });
        if (!start.isSuccess()) {
            // No waiting work.
            getOrderStatus().setStatus(33).setDetails(
                    start.getMessage());
            callback.onResult(new Result<Void>(33, false,
                    start.getMessage()));
        } else {
            waitForReturn(activity, callback);
        }
    }

    /**
     * Launch a pay request.
     *
     * @param activity Current activity context.
     * @param callback Receive the launching result.
     * @return The launching result, whether launching success or failed.
     */
    public Result<Void> startPay(final Activity activity, final ApiCallback<OrderStatus> callback) {
        // SUCCESS here only means the asynchronous chain has begun; its outcome arrives later
        // through callback.
        Result<Void> validation = validateRequest();
        if (validation.isSuccess()) {
            progressDialog = ProgressDialog.create(activity);
            final PayParams payParams = getPayOrder();
            // Failures at each step go through finishWithError: first a failed mark request, then
            // a failed PayMarker.checkMark for the returned bizId.
            requestMark(payParams, new GiabMarker.OnMarkCreatedListener() {
                @Override
                public void onCreated(GiabResult response, String bizId, String customData) {
                    if (!response.isSuccess()) {
                        finishWithError(response.getMessage(), callback);
                    } else {
                        // Check the mark.
                        GiabResult result = PayMarker.checkMark(bizId);
                        if (!result.isSuccess()) {
                            finishWithError(result.getMessage(), callback);
                            return;
                        }

                        if (!TextUtils.isEmpty(customData)) {
                            // Put them if it is not empty.
                            getGiab().app().bizId(customData);
                        }
                        // The checked mark is stored on the shared PayParams before requestPayment
                        // receives the same object.
                        payParams.setMark(bizId);

                        requestPayment(activity, payParams, callback);
                    }
                }
            });

            return Result.SUCCESS;
        }

        return validation;
    }

    private void requestMark(PayParams payParams, GiabMarker.OnMarkCreatedListener who) {
        PayMarker marker = RechargeManager.getInstance().getMarker();
        Map<String, String> extras = marker.extraData();
        // Copied into a new map so pay_type and pay_money are added without writing into the map
        // that extraData returned.
        Map<String, String> extraParams = new HashMap<>(extras);
        extraParams.put("pay_type", payParams.channelCode);
        extraParams.put("pay_money", String.valueOf(payParams.amount));

        Logger.checkpoint("++++++++++++++++++++: Request mark: " + extraParams);
        marker.createAsync(extraParams, who);
    }

    /**
     * Like pay, but the caller supplies the URL, and no mark or order request is made.
     */
    public void payWithParams(final Activity activity, final String url,
            final ApiCallback<Void> callback) {
        // Same validation as startPay, so an invalid user or order stops here with code 33.
        final Result<Void> validation = validateRequest();
        if (validation.isSuccess()) {
            progressDialog = ProgressDialog.create(activity);

            // Launch the pay task, then wait for the user to return.
            launchPayTask(activity, url, new ApiCallback<Void>() {
                @Override
                public void onResult(@NonNull Result<Void> result) {
                    if (!destroyed) {
                        callback.onResult(new Result<>(result));
                        // Dismiss the progress.
                        dismissProgress();
                    }
                }
            });
            // Registered straight after launching, while the pay task is still running.
            waitForReturn(activity, callback);
        } else {
            // No waiting work.
            getOrderStatus().setStatus(33).setDetails(
                    validation.getMessage());
            callback.onResult(
                    new Result<Void>(33, false, validation.getMessage()));
        }
    }

    /**
     * Closes the dialog first, then marks the order failed with status 3 and the message and hands
     * the caller Result.FAILED with that status.
     */
    private void finishWithError(String message, ApiCallback<OrderStatus> callback) {
        dismissProgress();
        OrderStatus status = getOrderStatus();
        status.setStatus(3).setDetails(message);
        callback.onResult(new Result<>(Result.FAILED, status));
    }

    protected void requestPayment(final Activity activity, final PayParams params,
            final ApiCallback<OrderStatus> callback) {
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.request(activity, params, new ApiCallback<OrderPayload>() {
            @Override
            public void onResult(@NonNull Result<OrderPayload> result) {
                // Code 32 only closes the dialog and calls back nobody; code 33 records status 3
                // and replies with the original result and the status while the dialog stays open;
                // every other failure goes through finishWithError.
                if (!result.isSuccess()) {
                    int code = result.getCode();
                    if (code == 32) {
                        dismissProgress();
                    } else if (code == 33) {
                        OrderStatus status = getOrderStatus();
                        status.setStatus(3).setDetails(result.getMessage());
                        callback.onResult(new Result<>(result, status));
                    } else {
                        finishWithError(result.getMessage(), callback);
                    }
                } else {
                    JSONObject candidate = result.getData().getPayload();
                    // Uses the subclass's isValidOrder, so the required keys depend on the
                    // channel.
                    if (!isValidOrder(candidate)) {
                        // Check the legality.
                        finishWithError(
                                ResourceUtils.getString(R.string.status_failed_details_parse_data),
                                callback);
                        return;
                    }

                    // queryUrl later builds the status query URL from this order note.
                    params.setOrderNote(candidate.optString("order"));
                    // The reply is built from OrderStatus, not from pay, so the subclass must
                    // write OrderStatus before it calls back.
                    launchWithOrder(activity, candidate, new ApiCallback<Void>() {
                        @Override
                        public void onResult(@NonNull Result<Void> pay) {
                            OrderStatus status = getOrderStatus();
                            // Status code 0 counts as paid, and only then is ChannelResolver
                            // cleared for this channel code.
                            if (status.code == 0) {
                                ChannelResolver.clear(getPayOrder().channelCode);
                            }

                            callback.onResult(new Result<>(status.code, status.code == 0,
                                    status.details, status));
                            dismissProgress();
                        }
                    });
                }
            }
        });
    }

    public void resumeAfterReturn(final ApiCallback<Void> callback) {
        final long elapsed = System.currentTimeMillis() - startTime;
        Logger.error("======> Resume fragment after 3rd app start: %s", elapsed);

        // Only the destroyed path runs the inquiry, and the resumed flag keeps a second resume
        // from querying again.
        if (destroyed && !resumed) {
            resumed = true;
            inquiry(new ApiCallback<Void>() {
                @Override
                public void onResult(@NonNull Result<Void> result) {
                    Result<Void> finished;

                    // A return under one second is treated as processing whatever the query said:
                    // at 600 ms the status becomes 2, ChannelResolver is cleared and the reply is
                    // processing; at 1500 ms the queried code and message are used, and
                    // ChannelResolver is cleared only on success.
                    if (elapsed < 1000) {
                        // Fake status when back quickly, it is assumed only processing.
                        getOrderStatus().setStatus(2)
                                .setDetailsRes(R.string.status_processing_details);

                        ChannelResolver.clear(getPayOrder().channelCode);
                        finished = new Result<Void>(2, true, R.string.status_processing_details);
                    } else {
                        // Set the actual success, failed, etc.
                        getOrderStatus().setStatus(result.getCode()).setDetails(result.getMessage());
                        if (result.isSuccess()) {
                            ChannelResolver.clear(getPayOrder().channelCode);
                        }
                        finished = result;
                    }

                    callback.onResult(finished);
                    dismissProgress();
                }
            });
        }
    }

    /**
     * Query the order status.
     *
     * @param callback The query status fetched.
     */
    protected void inquiry(ApiCallback<Void> callback) {
        // The channel type comes from the config entry for the current channel code, and the
        // subclass's StatusParser judges the query response.
        final String url = queryUrl();
        int channelType = getConfig().findChannel(getPayOrder().channelCode).type;
        new OrderQuery(channelType, url, createResultParser(), callback).execute();
    }

    public final String queryUrl() {
        // A null Giab falls back to the non-pad URL; the order note comes from the shared
        // PayParams.
        boolean padUrl = getGiab() != null && getGiab().isPad();
        return PayUrls.buildOrderDisplayUrl(getPayOrder().orderNote, padUrl);
    }
}

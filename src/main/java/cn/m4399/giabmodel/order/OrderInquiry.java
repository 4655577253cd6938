package cn.m4399.giabmodel.order;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.m4399.api.GiabContext;
import cn.m4399.api.GiabObserver;
import cn.m4399.giabmodel.R;
import cn.m4399.giabmodel.Result;
import cn.m4399.support.ULog;
import cn.m4399.support.network.GRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

import localserver.ServerSetting;

/**
 * Inquires the order status.
 * <p>
 * Automatically inquiry periodically, or {@link #cancel()} the notifications.
 */
public class OrderInquiry {
    /**
     * Milliseconds left for polling; each attempt takes 1000, and at zero or below the next call
     * reports code 2 instead of querying.
     */
    private int timeout;
    private final String inquiryUrl;
    private final Rule rule;
    private GiabObserver observer;
    private final Executor mExecutor;
    private final Handler mHandler;
    private final BasicNetwork network;

    /**
     * The timeout is given in seconds, e.g. 5 becomes 5000 ms, which allows at most five attempts
     * one second apart.
     */
    public OrderInquiry(int timeout, String inquiryUrl, Rule rule,
                        GiabObserver observer) {
        // From sec to mill.
        this.timeout = timeout * 1000;
        this.inquiryUrl = inquiryUrl;
        this.observer = observer;

        ULog.v("OrderInquiry [mTimeout=" + this.timeout + ", mInquiryUrl=" + this.inquiryUrl + "]");

        this.rule = rule;
        // Results are checked and delivered on the main thread, whatever thread calls inquiry().
        mHandler = new Handler(Looper.getMainLooper());
        mExecutor = GiabContext.getInstance().getExecutor();
        network = new BasicNetwork(new HurlStack(ServerSetting::rewrite));
    }

    /**
     * Async, return result by {@link GiabObserver#onFinished(Result)}.
     * <p>
     * An unfinished inquiry is retried after one second; when the timeout is
     * used up, the result code will be 2 (still in progress).
     */
    public void inquiry() {
        final InquiryCallable inquiryTask = new InquiryCallable();
        final FutureTask<Result> inquiryJob = new FutureTask<>(inquiryTask);

        // With 3000 ms left, attempts run at 3000, 2000 and 1000, and the fourth call finishes
        // with code 2.
        if (timeout > 0) {
            observer.onProgress("Inquiring order...: " + timeout, 0);

            // Every second/1000mill, we will inquiry again.
            timeout -= 1000;

            mExecutor.execute(inquiryJob);

            // We will check result after 1 sec. If it wasn't finished, we will
            // cancel work, thread and request automatically, then inquiry again.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inquiryJob.isDone()) {
                        Result result = null;

                        try {
                            result = inquiryJob.get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ULog.v("%s", result);

                        // A null result comes from an exception in the callable, such as a network
                        // or JSON error, and is retried just like code 2.
                        if (result == null || result.getCode() == 2) {
                            inquiry();
                        } else {
                            // Inquiry in finished stated, that all inquiries
                            // result will redirect to observer.
                            observer.onFinished(result);

                            // The way to disable observer notification.
                            observer = new GiabObserver.DummyObserver();
                        }
                    } else {
                        // Interrupts the worker; the retry still uses up one second of the budget.
                        inquiryJob.cancel(true);

                        inquiry();
                    }
                }
            }, 1000);
        } else {
            Result result = new Result(2, true,
                    R.string.m4399_giabmodel_result_common_progress);
            observer.onFinished(result);
        }
    }

    /**
     * Stops the notifications to the observer. Inquiries already scheduled
     * still run, but their results are dropped.
     *
     * <strong>When cancel you can't receive any inquiry notification even the
     * inquiry is not launched or has finished for success</strong>.
     */
    public void cancel() {
        observer = new GiabObserver.DummyObserver();
    }

    /**
     * Performs one blocking inquiry request and parses it by the rule.
     */
    private class InquiryCallable implements Callable<Result> {
        private final GRequest request;

        public InquiryCallable() {
            request = new GRequest(0, inquiryUrl);
        }

        @Override
        public Result call() throws Exception {
            // Blocking call on the executor thread; the body is decoded with the charset from the
            // response headers.
            NetworkResponse response = network.performRequest(request);
            String responseText = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            // An empty body counts as still in progress rather than a parse error, so polling
            // continues.
            if (!TextUtils.isEmpty(responseText)) {
                return rule.rule(new JSONObject(responseText));
            } else {
                return new Result(2, true,
                        R.string.m4399_giabmodel_result_common_progress);
            }
        }
    }

    /**
     * Parses the response of the inquiry url into a result.
     */
    public interface Rule {
        /**
         * Parses the order status from the inquiry response.
         * <p>
         * A result with code 2 makes the inquiry go on.
         *
         * @param response the parameter is the parsed response text.
         * @return the result that will be callbacked into {@link GiabObserver#onFinished(Result)}
         */
        Result rule(JSONObject response);
    }
}

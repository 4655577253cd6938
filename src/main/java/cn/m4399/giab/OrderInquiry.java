/*
 * Polls an order-status URL once per second until the order settles or the time budget runs out,
 * reporting to a single callback. inquire submits a StatusInquiryTask to the thread pool and posts
 * a ResultRunnable on the main looper one interval later; that runnable reads the task's result
 * and either reports it or calls inquire again, so together they form the poll loop. mTimeout is
 * the budget they share, reduced by one interval per poll.
 */
package cn.m4399.giab;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 订单状态查询器。
 */
public class OrderInquiry {
    // 订单查询 url 前缀
    private static final String INQUIRY_URL_PREFIX = "https://cz.pay.example/v3/netpay/ministat?porder=";
    // 查询接口轮询间隔
    private static final int INQUIRY_INTERVAL_MS = 1000;

    // 默认状态：默认为未完成
    private static final Result<Void> PROCESSING_RESULT = new Result<>(2,
        true, R.string.status_processing_details);

    private final String mInquiryUrl;
    private final Handler handler;
    /**
     * Remaining budget in milliseconds; each inquire call takes 1000 from it.
     */
    private int mTimeout;
    private ApiCallback<Void> mCallback;

    /**
     * 构造订单查询器。
     *
     * @param timeout  查询超时时长，单位：秒
     * @param oid      查询的订单号
     * @param callback 查询结果回调
     */
    public OrderInquiry(int timeout, String oid, ApiCallback<Void> callback) {
        // 秒单位转毫秒
        mTimeout = timeout * 1000;
        mInquiryUrl = INQUIRY_URL_PREFIX + oid;
        Logger.info("OrderInquiry [mTimeout=" + mTimeout + ", mInquiryUrl=" + mInquiryUrl + "]");

        // ResultRunnable runs on the main looper, so every poll after the first is started from
        // the main thread.
        handler = new Handler(Looper.getMainLooper());
        mCallback = callback;
    }

    /**
     * With a 3-second timeout the budget of 3000 allows polls at 3000, 2000 and 1000; the fourth
     * call finds 0 and reports PROCESSING_RESULT, code 2. A timeout of zero or less reports that
     * result at once.
     */
    public void inquire() {
        final StatusInquiryTask inquiryTask = new StatusInquiryTask();
        final FutureTask<Result<Void>> task = new FutureTask<>(inquiryTask);
        if (mTimeout > 0) {
            // 循环轮询，在预设时间间隔执行请求
            mTimeout -= INQUIRY_INTERVAL_MS;
            GiabContext.getThreadPool().execute(task);
            // The check fires one interval after submission whether or not the request has
            // returned.
            handler.postDelayed(new ResultRunnable(task), INQUIRY_INTERVAL_MS);
        }
        // time out, back to halfway
        else {
            mCallback.onResult(PROCESSING_RESULT);
        }
    }

    /**
     * 结果监听。
     *
     * <p>获取查询结果，确认是否满足中止查询的条件：</p>
     * <ul>
     *     <li>如果结果未确认，再次重复查询</li>
     *     <li>如果结果码为 0、1 或 3，则回调结果并停止查询</li>
     * </ul>
     */
    private class ResultRunnable implements Runnable {
        final FutureTask<Result<Void>> task;

        ResultRunnable(FutureTask<Result<Void>> task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task.isDone()) {
                Result<Void> result;
                try {
                    result = task.get();
                    if (result == null)
                        result = PROCESSING_RESULT;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A task that threw counts as still processing, so polling goes on.
                    result = PROCESSING_RESULT;
                }
                // Codes 0, 1 and 3 end the loop; toResult gives 0 for a done order and 1 for a
                // cancelled one, while 2 (processing) and 188 (request failure) poll again.
                if (result.getCode() == 0
                    || result.getCode() == 3
                    || result.getCode() == 1) {
                    mCallback.onResult(result);
                    // 避免回调之后，发起新的查询
                    mCallback = new ApiCallback<Void>() {
                        @Override
                        public void onResult(Result<Void> ret) {
                        }
                    };
                } else
                    // not confirmed, do inquiry again
                    inquire();
            } else {
                // A request still running after one interval is cancelled and a fresh poll starts,
                // which also uses up budget.
                task.cancel(true);
                inquire();
            }
        }
    }

    /**
     * 状态查询任务，执行实际查询操作，并将结果返回给请求发起者。
     */
    private class StatusInquiryTask implements Callable<Result<Void>> {
        /**
         * Server status strings that toResult maps to result codes 2, 0 and 1 respectively.
         */
        private static final String STATUS_PENDING = "0";
        private static final String STATUS_DONE = "1";
        private static final String STATUS_CANCELLED = "3";

        // 请求订单状态
        private final HttpClient api;

        StatusInquiryTask() {
            // A new task, with its own client bound to the same URL, is built for each poll.
            api = HttpClient.getPlainInstance().url(mInquiryUrl);
        }

        /**
         * An unknown or missing status counts as processing, so it keeps the poll going instead of
         * ending it.
         */
        private Result<Void> toResult(@NonNull HttpResponse response) {
            String orderStatus = response.getStatus();
            Result<Void> result;
            if (STATUS_PENDING.equals(orderStatus)) {
                // 订单处理中
                result = PROCESSING_RESULT;
            } else if (STATUS_DONE.equals(orderStatus)) {
                // 充值成功
                result = new Result<>(0, true, R.string.status_success_details);
            } else if (STATUS_CANCELLED.equals(orderStatus)) {
                // 已取消
                result = new Result<>(1, false, R.string.status_cancelled_details);
            } else {
                result = PROCESSING_RESULT;
            }
            return result;
        }

        @Override
        public Result<Void> call() {
            // Runs on a pool thread; ResultRunnable reads its return value through the FutureTask.
            HttpResponse response = api.execute();
            Logger.debug("---------: %s, %s", String.valueOf(response), String.valueOf(response.getStatus()));
            if (response.isOk()) {
                return toResult(response);
            } else {
                // 请求失败时按处理中返回
                return new Result<>(188, false,
                    R.string.status_processing_details);
            }
        }
    }
}

/*
 * Runs background work on one process-wide ThreadPoolExecutor built when the class loads. Callers
 * pass Runnables or FutureTasks and can cancel a FutureTask with interruption.
 */
package com.h4399.robot.tools;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPoolUtil {
    // 定义基本参数
    private static int corePoolSize = 3;// 核心线程数
    private static int maximumPoolSize = 20;// 最大线程数
    private static long keepAliveSeconds = 60;// 闲置线程存活时间
    private static BlockingQueue workQueue = new ArrayBlockingQueue<Runnable>(10);// 线程池所使用的缓冲队列
    private static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger();

        public Thread newThread(Runnable r) {
            String name = "myThreadPool thread:" + threadCounter.getAndIncrement();
            return new Thread(r, name);
        }
    };// 线程工厂
    /**
     * The first 3 tasks each start a core thread and the next 10 wait in the queue. After that,
     * extra threads start until there are 20. With 20 busy and 10 queued, execute throws
     * RejectedExecutionException. Extra threads exit after 60 idle seconds.
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);

    /**
     * 私有, 工具类不需要初始化.
     */
    private ThreadPoolUtil() {
    }

    public static void cancelTask(FutureTask futureTask) {
        futureTask.cancel(true);
    }

    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public static void executeTask(FutureTask futureTask) {
        threadPool.execute(futureTask);
    }

    public static void submit(Runnable runnable) {
        // The returned Future is discarded, so an exception thrown by runnable is caught by the
        // Future and nothing reports it.
        threadPool.submit(runnable);
    }
}

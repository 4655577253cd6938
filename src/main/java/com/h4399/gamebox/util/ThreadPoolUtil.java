/*
 * Runs background work on one shared ThreadPoolExecutor held in static fields, with 5 core
 * threads, a 10-slot bounded queue and at most 20 threads; threads above the core exit after 10
 * seconds idle. New tasks fill core threads first, then the queue, then extra threads. When 20
 * threads are busy and the queue is full, the executor's default policy throws
 * RejectedExecutionException from execute, submit and executeTask.
 */
package com.h4399.gamebox.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义线程池
 */
public class ThreadPoolUtil {
    //核心线程数
    private static int corePoolSize = 5;
    //最大的线程数
    private static int maximumPoolSize = 20;
    //保持时间
    private static int keepAliveTime = 1000 * 10;
    //任务队列
    private static BlockingQueue workQueue  = new ArrayBlockingQueue<>(10);
    //线程工厂
    private static ThreadFactory threadFactory = new ThreadFactory(){
        // Numbers threads from 0 in creation order, across the whole pool.
        private final AtomicInteger threadCounter = new AtomicInteger();
        public Thread newThread(Runnable r){
            return new Thread(r,"myThreadPool thread:"+threadCounter.getAndIncrement());
        }
    };
    //创建的线程池
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            TimeUnit.MILLISECONDS,
            workQueue,
            threadFactory );

    private ThreadPoolUtil(){}

    public static void execute(Runnable r){
        threadPool.execute(r);
    }

    public static void submit(Runnable runnable) {
        // The returned Future is discarded, so an exception thrown by runnable stays inside it and
        // never surfaces.
        threadPool.submit(runnable);
    }

    public static void executeTask(FutureTask futureTask){
        threadPool.execute(futureTask);
    }

    public static void cancelTask(FutureTask futureTask){
        // true interrupts the task if it is already running; a task cancelled before it starts
        // does not run.
        futureTask.cancel(true);
    }
}

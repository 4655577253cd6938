/*
 * Keeps one shared ThreadPoolExecutor, built when the object is first used, and hands every task
 * passed to execute, executeFuture or submit to it. Tasks from all callers therefore compete for
 * the same threads and queue.
 */
package com.brasano.android.olive.utils

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.FutureTask
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmStatic

/**
 * 一个线程池管理类
 */

object ThreadPoolUtil {
    /**
     * 线程池配置
     * 1.核心线程数（corePoolSize）
     * 2.最大线程数（maximumPoolSize）
     * 3.线程回收存活时间（keepAliveTime）
     * 4.时间单位（TimeUnit）:SECONDS表示秒
     * 5.任务队列（workQueue）：存放待处理任务的队列
     * 6.线程工厂（threadFactory）：主要用来设置线程名字
     * 7.拒绝策略（默认）
     */
    private val corePoolSize = 5

    /**
     * The first five tasks get core threads, the next ten wait in the queue, and only after that
     * does the pool add threads up to twenty.
     */
    private val maximumPoolSize = 20

    /**
     * Idle threads above the five core threads end after ten seconds.
     */
    private val keepAliveTime: Long = 10

    private val workQueue: BlockingQueue<Runnable> = ArrayBlockingQueue(10)

    private val threadFactory: ThreadFactory = object : ThreadFactory {

        private val threadCounter = AtomicInteger()

        override fun newThread(runnable: Runnable): Thread {
            // Threads are numbered from zero, as "myThreadPool thread:0", ":1" and so on.
            return Thread(runnable, "myThreadPool thread:" + threadCounter.getAndIncrement())
        }

    }

    /**
     * The default policy throws RejectedExecutionException once twenty threads are busy and ten
     * tasks are queued.
     */
    private var threadPool: ThreadPoolExecutor? =
        ThreadPoolExecutor(corePoolSize, maximumPoolSize,keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory)

    /**
     * 执行提交的一个runnable对象
     */
    @JvmStatic
    fun execute(runnable: Runnable?) {
        threadPool!!.execute(runnable)
    }

    /**
     * 执行提交的futureTask
     */
    @JvmStatic
    fun executeFuture(futureTask: FutureTask<*>?) {
        threadPool!!.execute(futureTask)
    }

    /**
     * 提交任务
     *
     * @param runnable 任务
     */
    @JvmStatic
    fun submit(runnable: Runnable?) {
        // The returned Future is discarded, so an exception thrown by the task is caught in that
        // Future rather than reaching the worker thread.
        threadPool!!.submit(runnable)
    }

    /**
     * 取消FutureTask任务
     *
     * @param futureTask 任务
     */
    @JvmStatic
    fun cancelTask(futureTask: FutureTask<*>) {
        // Passing true interrupts the task's thread if the task is already running.
        futureTask.cancel(true)
    }

}

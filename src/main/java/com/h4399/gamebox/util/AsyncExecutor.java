/*
 * Runs background work on a thread pool held in a static field and hands results or cancellation
 * back through a shared Handler on the main looper. Constructing an instance installs the pool
 * that every instance then uses, shutting down any earlier pool first. execute and submit
 * therefore need an instance created after the last shutdown. A Worker runs doInBackground on a
 * pool thread, then onPostExecute on the main thread. On cancellation or interruption it runs
 * onCleanup on the completing thread and onCancelled on the main thread.
 */
package com.h4399.gamebox.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AsyncExecutor {
	private static final String tag = AsyncExecutor.class.getSimpleName();

	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	private static ExecutorService executor;

	public AsyncExecutor() {
		this(null);
	}

	/**
	 * @param executor
	 *            the {@link ExecutorService} to run the {@link Worker}s on
	 */
	public AsyncExecutor(ExecutorService executor) {
		// A new instance replaces the shared pool. The old pool is stopped with shutdownNow, which
		// interrupts tasks still running on it.
		if (AsyncExecutor.executor != null) {
			AsyncExecutor.shutdown();
		}
		if (executor == null) {
			AsyncExecutor.executor = Executors.newCachedThreadPool();
		} else {

			AsyncExecutor.executor = executor;
		}
	}

	public static synchronized void shutdown() {
		if (executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
		// Cleared so that the next constructor installs a fresh pool; until then there is no pool
		// to run tasks on.
		executor = null;
	}

	public abstract static class Worker<T> {
		protected abstract T doInBackground();

		protected void onPostExecute(T result) {
		}

		protected void onCancelled() {
		}

		protected void onCleanup() {
		}

	}

	/**
	 * doInBackground runs on a pool thread. onPostExecute is posted to the main looper from
	 * inside call(), so it is queued before the task counts as done.
	 */
	public <T> FutureTask<T> execute(final Worker<T> worker) {

		Callable<T> callable = new Callable<T>() {
			@Override
			public T call() throws Exception {
				T result = worker.doInBackground();
				return postResult(worker, result);
			}
		};
		FutureTask<T> task = new FutureTask<T>(callable) {
			@Override
			protected void done() {
				try {
					// done() runs only after completion, so get() returns at once. It serves only
					// to find out how the task ended.
					this.get();
				} catch (InterruptedException e) {
					LogUtils.debug(tag, e.getMessage());
					worker.onCleanup();
					postCancelled(worker);
					e.printStackTrace();
				} catch (ExecutionException e) {
					LogUtils.debug(tag, e.getMessage());
					e.printStackTrace();
					// A failure in doInBackground is rethrown from done(); onCleanup and
					// onCancelled are not called for it.
					throw new RuntimeException(
							"An error occured while executing doInBackground()",
							e.getCause());
				} catch (CancellationException e) {
					// A call to cancel on the returned task lands here. onCleanup runs on the
					// thread that called cancel, while onCancelled is posted to the main thread.
					worker.onCleanup();
					postCancelled(worker);
					LogUtils.debug(tag, e.getMessage());
					e.printStackTrace();
				}
			}
		};
		executor.execute(task);
		return task;
	}

	private <T> T postResult(final Worker<T> worker, final T result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				worker.onPostExecute(result);
			}
		});
		// Returning the result makes the FutureTask's get() yield the same value that was posted
		// to onPostExecute.
		return result;
	}

	private void postCancelled(final Worker worker) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				worker.onCancelled();
			}
		});
	}

	public <T> FutureTask<T> submit(final Callable<T> c) {
		// A plain FutureTask on the shared pool with no main-thread callbacks; the result comes
		// only from get().
		FutureTask<T> f = new FutureTask<T>(c);
		executor.execute(f);
		return f;
	}
}

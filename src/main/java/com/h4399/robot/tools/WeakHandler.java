/*
 * Wraps a Handler so that its queue references posted Runnables and the message callback only
 * weakly. Each posted Runnable is held strongly in a doubly linked chain that starts at chainHead
 * and belongs to this WeakHandler. The queue gets a WeakRunnable that points weakly at that
 * Runnable and at its node. Running a WeakRunnable unlinks its node, and removeCallbacks searches
 * the chain by identity to find the WeakRunnable that was queued. Once the WeakHandler is
 * unreachable, its chain can be collected, and entries still queued run as no-ops.
 */
package com.h4399.robot.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {
    private final ExecHandler execHandler;

    /**
     * One lock guards the whole chain, and every node gets this instance. It is declared before
     * chainHead so it is already set when chainHead is built.
     */
    private Lock lock = new ReentrantLock();

    @Nullable
    private final Handler.Callback callback;

    /**
     * Sentinel node with no Runnable; real nodes are inserted directly after it.
     */
    @VisibleForTesting
    final ChainedRef chainHead = new ChainedRef(lock, null);

    /**
     * A node holds its WeakRunnable strongly, while the WeakRunnable points back weakly, so the
     * chain is what keeps a node and its Runnable reachable.
     */
    static class ChainedRef {
        @Nullable
        ChainedRef next;

        @Nullable
        ChainedRef prev;

        @NonNull
        Lock lock;

        @NonNull
        final Runnable runnable;

        @NonNull
        final WeakRunnable weakRunnable;

        @Nullable
        Object token;

        public ChainedRef(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.weakRunnable = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Links candidate directly after this node, so from the head the newest post comes first.
         */
        public void insertAfter(@NonNull ChainedRef candidate) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = candidate;
                }

                candidate.next = this.next;
                this.next = candidate;
                candidate.prev = this;
            } finally {
                lock.unlock();
            }
        }

        @NonNull
        public WeakRunnable remove() {
            lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }

                if (this.next != null) {
                    this.next.prev = this.prev;
                }

                this.prev = null;
                this.next = null;
            } finally {
                lock.unlock();
            }

            return this.weakRunnable;
        }

        @Nullable
        public WeakRunnable removeRunnable(Runnable runnable) {
            lock.lock();
            try {
                ChainedRef curr = this.next;

                while(curr != null) {
                    if (curr.runnable == runnable) {
                        return curr.remove();
                    }

                    curr = curr.next;
                }

                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<ChainedRef> chainRef;

        WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<ChainedRef> chainRef) {
            this.runnableRef = runnableRef;
            this.chainRef = chainRef;
        }

        /**
         * The node is unlinked before running, so it leaves the chain even if the Runnable throws.
         * If the Runnable was already collected, nothing runs.
         */
        public void run() {
            final Runnable runnable = this.runnableRef.get();
            final ChainedRef reference = this.chainRef.get();

            if (reference != null) {
                reference.remove();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @NonNull
    private WeakRunnable wrapWeak(@NonNull Runnable runnable) {
        Objects.requireNonNull(runnable, "Runnable can't be null");
        ChainedRef hardRef = new ChainedRef(lock, runnable);
        chainHead.insertAfter(hardRef);
        return hardRef.weakRunnable;
    }

    @NonNull
    private WeakRunnable wrapWeak(@NonNull Runnable runnable, @Nullable Object token) {
        Objects.requireNonNull(runnable, "Runnable can't be null");
        ChainedRef hardRef = new ChainedRef(lock, runnable);
        hardRef.token = token;
        chainHead.insertAfter(hardRef);
        return hardRef.weakRunnable;
    }

    @Nullable
    private WeakRunnable removeRunnableWithToken(Runnable r, Object token) {
        lock.lock();
        try {
            for (ChainedRef curr = chainHead.next; curr != null; curr = curr.next) {
                // Both runnable and token must be the same objects, compared by identity.
                if (curr.runnable == r && curr.token == token) {
                    return curr.remove();
                }
            }
            return null;
        } finally {
            lock.unlock();
        }
    }

    public WeakHandler() {
        this.callback = null;
        // ExecHandler() binds to the calling thread's Looper.
        this.execHandler = new ExecHandler();
    }

    /**
     * @param callback - hard reference to callback
     */
    public WeakHandler(@Nullable Handler.Callback callback) {
        // callback is held strongly here and only weakly in ExecHandler, so it stays alive at
        // least as long as this WeakHandler.
        this.callback = callback;
        this.execHandler = new ExecHandler(new WeakReference<>(callback));
    }

    /**
     * @param looper to use to service the handler and runnables
     */
    public WeakHandler(@NonNull Looper looper) {
        this.callback = null;
        this.execHandler = new ExecHandler(looper);
    }

    /**
     * @param looper to use to service the handler and runnables
     * @param callback - hard reference to callback
     */
    public WeakHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.execHandler = new ExecHandler(looper, new WeakReference<>(callback));
    }

    /**
     * @return the Looper that this Handler runs on
     */
    public final Looper getLooper() {
        return execHandler.getLooper();
    }

    /**
     * Returns true if the given message is currently in the message queue
     */
    public final boolean hasMessages(int what) {
        return execHandler.hasMessages(what);
    }

    /**
     * Returns true if the given message is currently in the message queue
     */
    public final boolean hasMessages(int what, Object object) {
        return execHandler.hasMessages(what, object);
    }

    public final boolean post(@NonNull Runnable r) {
        return execHandler.post(wrapWeak(r));
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return execHandler.postAtFrontOfQueue(wrapWeak(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return execHandler.postAtTime(wrapWeak(r), uptimeMillis);
    }

    public final boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        // The token goes both to the node and to the queue entry, so removeCallbacksWithToken or
        // removeCallbacksAndMessages(token) can find it.
        return execHandler.postAtTime(wrapWeak(r, token), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return execHandler.postDelayed(wrapWeak(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        // Only the latest post of r is found, so only that queue entry is removed. Nothing happens
        // if r has already run or was never posted here.
        WeakRunnable runnable = this.chainHead.removeRunnable(r);

        if (runnable != null) {
            this.execHandler.removeCallbacks(runnable);
        }
    }

    public final void removeCallbacksWithToken(Runnable r, Object token) {
        // With a null token, any node for r matches, and Handler.removeCallbacks(runnable, null)
        // then removes that entry whatever its token.
        WeakRunnable runnable = token == null
                ? this.chainHead.removeRunnable(r)
                : removeRunnableWithToken(r, token);

        if (runnable != null) {
            this.execHandler.removeCallbacks(runnable, token);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        // Clears only the Handler's queue; chain nodes are not unlinked.
        this.execHandler.removeCallbacksAndMessages(token);
    }

    public final void removeMessages(int what) {
        this.execHandler.removeMessages(what);
    }

    public final void removeMessagesWithToken(int what, Object token) {
        this.execHandler.removeMessages(what, token);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.execHandler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.execHandler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.execHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        // Messages bypass the chain and go to ExecHandler.handleMessage.
        return this.execHandler.sendMessage(msg);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return this.execHandler.sendMessageAtFrontOfQueue(msg);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.execHandler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return this.execHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * A static nested class holds no reference to the enclosing WeakHandler, so the queue keeping
     * this handler alive does not keep the chain alive.
     */
    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        ExecHandler() {
            super();
            this.callbackRef = null;
        }

        ExecHandler(@NonNull WeakReference<Handler.Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        ExecHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        ExecHandler(Looper looper, @NonNull WeakReference<Handler.Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A handler built without a callback drops every message, and so does one whose
            // callback has been collected.
            if (this.callbackRef == null) {
                return;
            }

            Handler.Callback callback = this.callbackRef.get();
            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }
}

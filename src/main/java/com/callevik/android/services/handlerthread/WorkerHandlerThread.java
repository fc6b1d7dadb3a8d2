/*
 * Keeps one background thread with its own message loop, plus a Handler bound to that loop, so
 * callers can queue work onto it now or after a delay. getInstance lazily creates a shared
 * instance but does not start it. startAndWaitUntilReady must run before posting, because postTask
 * and postTaskWithDelay silently drop the runnable unless the thread is alive, the handler exists
 * and the static ready flag is set. mLock serialises start, posting and shutdown on one instance.
 * shutDown stops the loop, clears the handler and flag, and nulls the singleton, so the next
 * getInstance builds a fresh thread, since a Java thread cannot be started twice.
 */
package com.callevik.android.services.handlerthread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class WorkerHandlerThread extends HandlerThread {
    private static final String TAG = "WorkerHandlerThread";
    /**
     * Shared instance; shutDown resets it to null so that a later getInstance creates a new,
     * unstarted thread.
     */
    private static WorkerHandlerThread sInstance = null;
    private Handler mWorkerHandler;
    private final Object mLock = new Object();
    /**
     * Static, so it is shared by every instance; set true on start and false on shutDown, and read
     * by both post methods and isThreadAlive.
     */
    private static final AtomicBoolean isLooperPrepared = new AtomicBoolean(false);

    public WorkerHandlerThread() {
        super("WorkerHandlerThread");
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two racing callers from both creating one.
     */
    public static WorkerHandlerThread getInstance() {
        if (null == sInstance) {
            synchronized (WorkerHandlerThread.class) {
                if (null == sInstance) {
                    sInstance = new WorkerHandlerThread();
                }
            }
        }
        return sInstance;
    }

    /**
     * A second call while the thread is alive does nothing, so the existing handler is kept.
     */
    public void startAndWaitUntilReady() {
        synchronized (mLock) {
            Logger.d(TAG, "startAndWaitUntilReady");
            if (It.isFalse(isAlive())) {
                start();
                // The flag becomes true before the handler exists, but the posting methods take
                // the same lock and also check the handler for null, so no post can see the
                // half-ready state.
                isLooperPrepared.compareAndSet(false, true);
                // getLooper() blocks until the thread's looper is prepared
                mWorkerHandler = new Handler(getLooper());
            }
        }
    }

    /**
     * The caller gets no signal when the runnable is dropped because the thread is not started or
     * was shut down.
     */
    public void postTask(Runnable runnable) {
        synchronized (mLock) {
            Logger.d(TAG, "postTask");
            if (isAlive() && mWorkerHandler != null && mWorkerHandler.getLooper() != null && isLooperPrepared.get())
                mWorkerHandler.post(runnable);
        }
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed expects.
     */
    public void postTaskWithDelay(Runnable runnable, long delay) {
        synchronized (mLock) {
            Logger.d(TAG, "postTaskWithDelay");
            if (isAlive() && mWorkerHandler != null && mWorkerHandler.getLooper() != null && isLooperPrepared.get())
                mWorkerHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Not synchronized, so the answer can change right after it returns if another thread starts
     * or shuts down the worker.
     */
    public boolean isThreadAlive() {
        return isAlive() && isLooperPrepared.get();
    }

    /**
     * Does nothing when no handler exists, for example before start or on a second call.
     */
    public void shutDown() {
        synchronized (mLock) {
            Logger.d(TAG, "shutDown");
            if (mWorkerHandler != null) {
                // From API 18, quitSafely still delivers messages that are already due and drops
                // only future delayed ones; on older versions quit discards everything still
                // queued.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                    mWorkerHandler.getLooper().quitSafely();
                else
                    mWorkerHandler.getLooper().quit();
                mWorkerHandler = null;
                isLooperPrepared.compareAndSet(true, false);
                if(sInstance != null)
                    sInstance.quit();
                sInstance = null;
            }
        }
    }
}

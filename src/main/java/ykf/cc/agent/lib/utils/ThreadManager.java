package ykf.cc.agent.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread through one Handler bound to the main Looper.
 */
public class ThreadManager {

    private static volatile ThreadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the task at once when called on the main thread, otherwise posts it to the main
     * thread. Posted tasks run in the order they were posted.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Posts the task to the main thread to run after delayMillis milliseconds.
     */
    public void runOnMainThreadDelay(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}

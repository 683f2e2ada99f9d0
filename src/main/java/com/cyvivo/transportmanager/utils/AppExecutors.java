/*
 * Creates one shared pair of executors on first use, and later calls return the same pair.
 * getInstance is synchronized, so two threads calling it at the same moment still create only one.
 * RetrofitClient passes mainThread() to Retrofit, so reply callbacks run on the Android main
 * looper.
 */
package com.cyvivo.transportmanager.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background thread for disk and network work, and the main thread for view updates.
 */
public class AppExecutors
{
    private static AppExecutors mInstance;

    private final Executor diskIO;
    private final Executor mainThread;

    private AppExecutors()
    {
        // Tasks sent to diskIO run one at a time, in the order they were submitted.
        diskIO = Executors.newSingleThreadExecutor();
        mainThread = new MainThreadExecutor();
    }

    public static synchronized AppExecutors getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new AppExecutors();
        }
        return mInstance;
    }

    public Executor diskIO()
    {
        return diskIO;
    }

    public Executor mainThread()
    {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor
    {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command)
        {
            // post only queues the task, so it runs later even when execute is called on the main
            // thread itself.
            mainThreadHandler.post(command);
        }
    }
}

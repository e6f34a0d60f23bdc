package com.google.android.gms.internal.base;

import h.b.h0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class zap implements zal {
    /**
     * Being private, this constructor is reached only through the zam overload below.
     */
    private zap() {
    }

    public zap(zam marker) {
        this();
    }

    @Override
    @h0
    public final ExecutorService zaa(int threadCount, int i) {
        // Always uses 4 threads; the requested thread count is ignored.
        return zaa(4, Executors.defaultThreadFactory(), i);
    }

    @Override
    @h0
    public final ExecutorService zaa(
            int poolSizeInBytes, ThreadFactory threadFactory, int priority) {
        // Fixed-size pool: core and maximum thread count are both poolSizeInBytes, backed by an unbounded queue
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                poolSizeInBytes,
                poolSizeInBytes,
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory);

        // Allow core threads to terminate after 60 seconds of inactivity
        executor.allowCoreThreadTimeOut(true);
        // Wrapping hides the ThreadPoolExecutor, so callers cannot cast back to it and resize or
        // reconfigure the pool.
        return Executors.unconfigurableExecutorService(executor);
    }
}

/*
 * Samples the device-wide received and transmitted byte counters on a single scheduled thread.
 * Each sample's difference from the previous one becomes bytes per second for every registered
 * listener. start takes a baseline and creates the executor, and stop shuts it down. Both are
 * synchronized, and start returns early while an executor exists, so at most one sampling schedule
 * runs at a time.
 */
package app.common;

import android.net.TrafficStats;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Measures the network throughput once a second and hands it to the registered listeners as
 * (download, upload) in bytes per second, on its own thread.
 */
public class SpeedMonitor {

    /**
     * Which traffic is counted; ALL counts every interface of the device.
     */
    public enum MonitorMode {
        ALL
    }

    private static final long INTERVAL_MS = 1000;

    /**
     * Copy-on-write, so measure can iterate on the sampling thread while listeners are added or
     * removed from the UI thread without a ConcurrentModificationException.
     */
    private final List<CoordinateCallback> listeners = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService executor;
    private long lastRxBytes;
    private long lastTxBytes;
    private long lastTime;

    public SpeedMonitor(MonitorMode mode) {
    }

    public void addListener(CoordinateCallback listener) {
        // Null and already registered listeners are ignored, so one callback is never notified
        // twice per sample.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CoordinateCallback listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        // The baseline is taken before scheduling, so the first sample one second later reports
        // that second's traffic instead of the total since boot.
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        lastTime = System.currentTimeMillis();
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(this::measure, INTERVAL_MS, INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (executor != null) {
            // shutdownNow cancels the pending schedule. A later start creates a new executor and a
            // new baseline.
            executor.shutdownNow();
            executor = null;
        }
    }

    private void measure() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        long now = System.currentTimeMillis();
        // Elapsed time is clamped to at least 1 ms to avoid dividing by zero. For example, 250000
        // more bytes over 1000 ms gives 250000 bytes per second, and a counter that went down
        // reports 0.
        double seconds = Math.max(now - lastTime, 1) / 1000.0;
        // TrafficStats answers UNSUPPORTED (-1) where it cannot count; that reads as no traffic.
        double download = rx < 0 || lastRxBytes < 0 ? 0 : Math.max(rx - lastRxBytes, 0) / seconds;
        double upload = tx < 0 || lastTxBytes < 0 ? 0 : Math.max(tx - lastTxBytes, 0) / seconds;
        lastRxBytes = rx;
        lastTxBytes = tx;
        lastTime = now;
        for (CoordinateCallback listener : listeners) {
            listener.onCoordinatesChanged(download, upload);
        }
    }
}

/*
 * Runs a subclass's doInBackground on a shared cached thread pool and hands its result to
 * onPostExecute through a Handler bound to the main Looper. onPreExecute runs first, on the thread
 * that calls execute.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread, between onPreExecute and onPostExecute, which run on
 * the main thread. Tasks run side by side, so a long EPG load does not hold up the screens' loads.
 */
public abstract class BackgroundTask<Params, Result> {

    /**
     * A cached pool makes a new thread whenever none is idle, so tasks never wait in a queue.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    /**
     * Called on the main thread: onPreExecute runs at once, onPostExecute once the work is done.
     */
    @SafeVarargs
    public final void execute(final Params... params) {
        // Runs synchronously before the work is queued, so its setup is done before doInBackground
        // can start.
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                // If doInBackground throws, nothing is posted and onPostExecute is not called.
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}

/*
 * Runs work on one shared background thread and hands results back to the Android main thread. The
 * executor and the main-thread handler are created once when the class loads and are shared by
 * every caller, so submitted tasks run one at a time in submission order.
 */
package com.tencent.cloud.huiyansdkface.facelight.threading;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final String TAG;

    private static Handler mainHandler;
    private static ExecutorService singleExecutor;

    static {
        TAG = "com.tencent.cloud.huiyansdkface.facelight.b.b.c";
        mainHandler = new Handler(Looper.getMainLooper());
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    public static void execute(Runnable cmd) {
        // With a single worker thread, this task waits behind any earlier task from execute or
        // callAsync.
        singleExecutor.submit(cmd);
    }

    // Runs the callable on the background executor and delivers its result (null on failure) on the main thread.
    public static <T> void callAsync(final Callable<T> callable, final ResultCallback<T> callback) {
        // When the executor is shut down, nothing is submitted and the callback is never called.
        if (singleExecutor.isShutdown()){
            WLogger.w(TAG,"already shutDown!");
            return;
        }
        singleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Stays null if the callable throws, so the callback cannot tell a failure from a
                // null result.
                T t = null;
                try {
                    t = callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Copied into a final local so the anonymous main-thread Runnable can capture it.
                final T finalResult = t;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the callable still runs for its side
                        // effects.
                        if (null != callback) {
                            try {
                                callback.onResult(finalResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the callable's result on the main thread.
     */
    public interface ResultCallback<T> {

        void onResult(T result);
    }

}

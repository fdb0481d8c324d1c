/*
 * Holds one process-wide set of executors, created lazily on the first getInstance call: a single
 * thread for disk work, a fixed pool of three threads for network work, and an executor that posts
 * to the main looper. Callers fetch the shared instance, then hand Runnables to getDiskIO or
 * getMainThread, so background work can run off the UI thread and its results be posted back to
 * the main thread.
 */
package app.wallpaper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppExecutors {
    public static final Companion companion = new Companion(null);
    private static AppExecutors instance;
    private static final Object lock = new Object();
    private final Executor diskIO;
    private final Executor mainThread;
    private final Executor networkIO;

    private static final class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper when constructed, so every posted Runnable runs on the UI
         * thread in posting order.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void execute(Runnable runnable) {
            // A null command throws a NullPointerException here instead of being posted.
            Intrinsics.checkNotNullParameter(runnable, "command");
            this.handler.post(runnable);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AppExecutors getInstance() {
            if (AppExecutors.instance == null) {
                synchronized (AppExecutors.lock) {
                    // Checked again under the lock so only one instance is ever created.
                    if (AppExecutors.instance == null) {
                        // One thread means disk tasks run one at a time, in submission order.
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor()");
                        // Up to three network tasks may run at the same time.
                        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);
                        Intrinsics.checkNotNullExpressionValue(newFixedThreadPool, "newFixedThreadPool(3)");
                        AppExecutors.instance = new AppExecutors(newSingleThreadExecutor, newFixedThreadPool, new MainThreadExecutor(), null);
                    }
                }
            }
            return AppExecutors.instance;
        }
    }

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public /* synthetic */ AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread, DefaultConstructorMarker defaultConstructorMarker) {
        this(diskIO, networkIO, mainThread);
    }

    public final Executor getDiskIO() {
        return this.diskIO;
    }

    public final Executor getMainThread() {
        return this.mainThread;
    }
}

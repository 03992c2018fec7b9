package com.jalrazo.android.discounts.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A background task: call() runs on a worker thread; onPreExecute runs there first, and
 * onSuccess / onException / onThrowable / onInterrupted and onFinally are posted to the main
 * thread. Exceptions thrown by any step end in onException (an Exception) or onThrowable.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(25);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Future<Void> future;
    private volatile boolean cancelled;

    public void execute() {
        future = EXECUTOR.submit(this::run);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Future<Void> future() {
        return future;
    }

    private Void run() {
        try {
            onMain(this::onPreExecute);
            final ResultT result = call();
            if (!cancelled) {
                onMain(() -> onSuccess(result));
            }
        } catch (final InterruptedException e) {
            onMainQuietly(() -> onInterrupted(e));
        } catch (final Exception e) {
            onMainQuietly(() -> onException(e));
        } catch (final Throwable t) {
            onMainQuietly(() -> onThrowable(t));
        } finally {
            onMainQuietly(this::onFinally);
        }
        return null;
    }

    /** Runs a step on the main thread and waits for it; rethrows what the step threw. */
    private void onMain(final Step step) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            step.run();
            return;
        }
        final Exception[] failure = new Exception[1];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        handler.post(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        done.await();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    private void onMainQuietly(final Step step) {
        try {
            onMain(step);
        } catch (Exception e) {
            Ln.e(e, "SafeAsyncTask step failed");
        }
    }

    private interface Step {
        void run() throws Exception;
    }

    protected void onPreExecute() throws Exception {
    }

    protected void onSuccess(ResultT t) throws Exception {
    }

    protected void onInterrupted(Exception e) {
        onException(e);
    }

    protected void onException(Exception e) throws RuntimeException {
        onThrowable(e);
    }

    protected void onThrowable(Throwable t) throws RuntimeException {
        Ln.e(t, "Throwable caught during background processing");
    }

    protected void onFinally() throws RuntimeException {
    }
}

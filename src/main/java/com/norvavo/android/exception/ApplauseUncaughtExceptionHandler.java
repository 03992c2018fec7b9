package com.norvavo.android.exception;

import com.norvavo.android.inject.DaggerInjector;

/**
 * Reports an uncaught exception as a crash, then hands it on to the handler that was set before.
 */
public class ApplauseUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        DaggerInjector.getExceptionInterface().reportCrash(ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}

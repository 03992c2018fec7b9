/*
 * Carries log and crash reports from native code into the SDK: each call wraps the given
 * stack-trace text in a Throwable and passes it to the logger or crash reporter obtained from
 * DaggerInjector.
 */
package com.norvavo.android;

import com.norvavo.android.inject.DaggerInjector;

public class NativeLog {
    public static void nativeLog(String level, String file, int line, String function, String tag, String msg, String stacktrace) {
        Throwable throwable = new Throwable(stacktrace);
        // A single synthetic frame makes the logged Throwable point at the native file, function
        // and line instead of this Java method.
        StackTraceElement[] stackTraceElements = {
                new StackTraceElement("Native Trace Element", function, file, line)
        };
        throwable.setStackTrace(stackTraceElements);
        DaggerInjector.getLogger().putLog(level, tag, msg, throwable);
    }

    public static void nativeCrash(String tag, String msg, String stacktrace) {
        DaggerInjector.getExceptionInterface().reportCrash(new Throwable(stacktrace));
    }
}

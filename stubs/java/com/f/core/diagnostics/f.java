/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.diagnostics;

import android.util.Log;

/** The core's log: a = verbose, c = info, d = debug, e = error. */
public final class f {

    private static volatile boolean verbose;

    private f() {
    }

    public static void setVerbose(boolean on) {
        verbose = on;
    }

    /** Whether verbose network tracing is on. */
    public static boolean a() {
        return verbose;
    }

    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.v(tag, msg, t);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}

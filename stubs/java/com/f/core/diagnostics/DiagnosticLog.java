/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.diagnostics;

import android.util.Log;

public final class DiagnosticLog {

    private DiagnosticLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}

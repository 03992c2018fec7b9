/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.diagnostics.a;

import android.util.Log;

/** Reports a caught exception. */
public final class b {

    private b() {
    }

    public static void a(Throwable t) {
        Log.e("CoreException", String.valueOf(t), t);
    }
}

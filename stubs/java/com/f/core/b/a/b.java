/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.b.a;

import android.os.HandlerThread;
import android.os.Looper;

/** A background looper thread for the API transaction queue. */
public class b {

    private HandlerThread thread;

    /** Starts the thread. */
    public void b() {
        thread = new HandlerThread("ApiTxQueue");
        thread.start();
    }

    /** The thread's looper, or null when the thread is gone. */
    public Looper a() {
        return thread == null || !thread.isAlive() ? null : thread.getLooper();
    }
}

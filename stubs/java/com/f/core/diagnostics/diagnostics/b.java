/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.diagnostics.diagnostics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records diagnostic events (kept in memory and logged). */
public final class b {

    private static final List<DiagnosticEvent> EVENTS = Collections.synchronizedList(new ArrayList<DiagnosticEvent>());

    private b() {
    }

    public static void a(DiagnosticEvent event) {
        a(event, null);
    }

    public static void a(DiagnosticEvent event, Bundle extras) {
        EVENTS.add(event);
        Log.i("Diagnostics", event + (extras == null ? "" : " " + extras));
    }

    /** The events recorded so far, oldest first. */
    public static List<DiagnosticEvent> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}

/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.i;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.f.core.Core;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Network policy and stack-trace helpers of the core. */
public final class a {

    private a() {
    }

    /** Whether a connection may be opened now: the device must report a connected network. */
    @SuppressWarnings("deprecation")
    public static boolean a(Core core, boolean foregrounded) {
        ConnectivityManager cm = (ConnectivityManager) core.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The stack trace of the throwable as text. */
    public static String a(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}

package com.drarorio.gms.activity;

import com.drarorio.logging.Log;

/** Where the Google module logs. */
public class GmsLogBridge {

    public void logcat(String tag, String msg) {
        Log.debug(tag, msg);
    }

    public void logcat(String tag, String msg, Throwable t) {
        Log.warning(tag, msg, t);
    }

    /** A line of the module's own diagnostic log; the code names the kind of line. */
    public void simpleLog(int code, String msg) {
        Log.info("Gms", code + " " + msg);
    }
}

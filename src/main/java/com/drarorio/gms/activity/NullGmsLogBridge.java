package com.drarorio.gms.activity;

/** Logs nothing. */
public class NullGmsLogBridge extends GmsLogBridge {

    @Override
    public void logcat(String tag, String msg) {
    }

    @Override
    public void logcat(String tag, String msg, Throwable t) {
    }

    @Override
    public void simpleLog(int code, String msg) {
    }
}

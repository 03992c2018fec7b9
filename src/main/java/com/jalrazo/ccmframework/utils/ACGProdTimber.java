package com.jalrazo.ccmframework.utils;

import android.util.Log;

import timber.log.Timber;

/**
 * The release logging tree: warnings and errors go to the system log, the rest is dropped.
 */
public class ACGProdTimber extends Timber.Tree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? "CCM" : tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
    }
}

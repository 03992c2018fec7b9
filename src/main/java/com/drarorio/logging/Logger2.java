package com.drarorio.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The SDK log: logcat, and once set up, a daily file in the log directory (zipped by writeLogZip). */
public final class Logger2 {

    private static File logDir;
    private static boolean verbose;

    private Logger2() {
    }

    /** Sets up the file log under the app's files directory; verbose also writes debug lines. */
    public static synchronized void setup(Context context, boolean toFile, boolean verboseLogging) {
        verbose = verboseLogging;
        File dir = new File(context.getApplicationContext().getFilesDir(), "flo_logs");
        if (toFile && (dir.isDirectory() || dir.mkdirs())) {
            logDir = dir;
        }
    }

    public static synchronized String getLogPath() {
        return logDir == null ? null : logDir.getAbsolutePath();
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        if (verbose) {
            write("D", tag, msg, null);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg, null);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        write("W", tag, msg, null);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        write("E", tag, msg, t);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg, Throwable t) {
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        File file = new File(logDir, "sdk-" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg);
            if (t != null) {
                t.printStackTrace(out);
            }
        } catch (IOException e) {
            Log.w("Logger2", "Can't write the log file", e);
        }
    }
}

package com.drarorio.logging;

/** The log of the SDK's modules; it writes to {@link Logger2}. */
public final class Log {

    private Log() {
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void notice(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void warning(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void warning(String tag, String msg, Throwable t) {
        Logger2.warn(tag, msg + ": " + t);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Logger2.error(tag, msg, t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        Logger2.error(tag, msg, t);
    }
}

package com.lanvaria.IdentityVault;

import android.util.Log;

import androidx.arch.core.util.Function;

/**
 * The vault's log: every line goes to logcat and, once the web layer has registered (IVLoggerInit),
 * to its callback with the level the web layer set (IVLoggerSetLoggingLevel); the callback filters.
 */
public class IVLogger {
    private static final String TAG = "IdentityVault";
    private static Integer loggingLevel;
    private static Function<LogData, Void> callback;

    /** One log line as the callback receives it. */
    public static class LogData {
        private final String message;
        private final IVLogType logType;
        private final Integer configuredLogLevel;

        LogData(String message, IVLogType logType, Integer configuredLogLevel) {
            this.message = message;
            this.logType = logType;
            this.configuredLogLevel = configuredLogLevel;
        }

        public String getMessage() {
            return message;
        }

        public IVLogType getLogType() {
            return logType;
        }

        public Integer getConfiguredLogLevel() {
            return configuredLogLevel;
        }
    }

    public static void log(String message, IVLogType logType) {
        if (logType == IVLogType.ERROR) {
            Log.e(TAG, String.valueOf(message));
        } else {
            Log.d(TAG, String.valueOf(message));
        }
        Function<LogData, Void> current = callback;
        if (current != null) {
            current.apply(new LogData(message, logType, loggingLevel));
        }
    }

    public static void setLoggingLevel(int level) {
        loggingLevel = level;
    }

    public static void setCallbackForLogging(Function<LogData, Void> loggingCallback) {
        callback = loggingCallback;
    }
}

package com.norvavo.android.log;

public interface LoggerInterface {
    boolean isLoggable(String tag, int level);

    void putLog(String level, String tag, String message, Throwable tr);
}

/*
 * Turns Android-style integer log levels and log calls into entries on the injected client's
 * active session. isLoggable maps the integer level with mapLogLevelFromInt and compares it with
 * the bootstrap configuration's minimum level. putLog passes each string through Strings.ensure
 * and converts the throwable to DebugInfo. It then hands these through log to
 * AbstractClient.putLog with the current timestamp, where the bootstrap permission and the
 * session's own minimum level filter the entry again.
 */
package com.norvavo.android.log;

import com.norvavo.android.common.DebugInfo;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.AbstractClient;
import com.norvavo.android.protocol.model.BootstrapConfiguration;
import com.norvavo.android.util.Common;
import com.norvavo.android.util.Protocol;
import com.norvavo.android.util.Strings;

public class Logger implements LoggerInterface {
    /**
     * The constants reuse android.util.Log's values, so callers may pass either set to isLoggable
     * or mapLogLevelFromInt.
     */
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int ASSERT = android.util.Log.ASSERT;

    @Override
    public boolean isLoggable(String tag, int level) {
        // Only the level decides the result; the tag takes no part. For example WARN becomes
        // WARNING before the comparison.
        final Protocol.MC.LogLevel logLevel = mapLogLevelFromInt(level);

        BootstrapConfiguration config = DaggerInjector.get().getBootstrapConfiguration();
        return BootstrapConfiguration.isLevelAtLeast(logLevel.level, config.getMinLogLevel());
    }

    @Override
    public void putLog(final String level, final String tag, final String message, final Throwable tr) {
        log(Strings.ensure(level), Strings.ensure(tag), Strings.ensure(message), DebugInfo.fromThrowable(tr));
    }

    /**
     * DEBUG, VERBOSE and any unlisted integer all yield VERBOSE, and ASSERT yields FATAL, so the
     * result is never null.
     */
    public static Protocol.MC.LogLevel mapLogLevelFromInt(int level) {
        final Protocol.MC.LogLevel logLevel;

        switch (level) {
            case VERBOSE:
                logLevel = Protocol.MC.LogLevel.VERBOSE;
                break;
            case WARN:
                logLevel = Protocol.MC.LogLevel.WARNING;
                break;
            case DEBUG:
                logLevel = Protocol.MC.LogLevel.VERBOSE;
                break;
            case INFO:
                logLevel = Protocol.MC.LogLevel.INFO;
                break;
            case ERROR:
                logLevel = Protocol.MC.LogLevel.ERROR;
                break;
            case ASSERT:
                logLevel = Protocol.MC.LogLevel.FATAL;
                break;
            default:
                logLevel = Protocol.MC.LogLevel.VERBOSE;
                break;
        }
        return logLevel;
    }

    void log(String level, String tag, String message, DebugInfo debugInfo) {
        // The client is fetched from the injector on every call rather than held in a field.
        AbstractClient client = DaggerInjector.get().getAbstractClient();
        client.putLog(Common.getCurrentTimestamp(), level, message, tag, debugInfo);
    }
}

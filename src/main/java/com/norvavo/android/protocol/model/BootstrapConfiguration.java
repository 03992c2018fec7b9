package com.norvavo.android.protocol.model;

import com.norvavo.android.util.Protocol;

import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's settings for this build: the lowest log level kept, the conditions watched and the
 * image quality of screenshots.
 */
public class BootstrapConfiguration {
    public enum Filter {
        SCREEN, POWER, LOCATION, NETWORK, TELEPHONY, SYSTEM
    }

    Protocol.MC.LogLevel minLogLevel = Protocol.MC.LogLevel.INFO;
    EnumSet<Filter> conditionFilter = EnumSet.noneOf(Filter.class);
    int imageQuality = 80;

    /** An unknown level is below every minimum. */
    public static boolean isLevelAtLeast(String level, Protocol.MC.LogLevel minLevel) {
        Protocol.MC.LogLevel logLevel = Protocol.MC.LogLevel.fromString(level);
        return logLevel != null && logLevel.compareTo(minLevel) >= 0;
    }

    public Protocol.MC.LogLevel getMinLogLevel() {
        return minLogLevel;
    }

    public EnumSet<Filter> getConditionFilter() {
        return conditionFilter;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public static BootstrapConfiguration fromJson(JSONObject json) {
        BootstrapConfiguration configuration = new BootstrapConfiguration();
        if (json != null) {
            Protocol.MC.LogLevel level = Protocol.MC.LogLevel.fromString(json.optString("min_log_level"));
            if (level != null) {
                configuration.minLogLevel = level;
            }
            JSONArray filters = json.optJSONArray("conditions");
            for (int i = 0; filters != null && i < filters.length(); i++) {
                for (Filter filter : Filter.values()) {
                    if (filter.name().equalsIgnoreCase(filters.optString(i))) {
                        configuration.conditionFilter.add(filter);
                    }
                }
            }
            configuration.imageQuality = json.optInt("image_quality", configuration.imageQuality);
        }
        return configuration;
    }
}

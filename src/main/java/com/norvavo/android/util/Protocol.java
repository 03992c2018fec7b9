package com.norvavo.android.util;

/**
 * Names of the feedback server's protocol: MC for what the client sends, SC for what the server
 * answers.
 */
public class Protocol {
    public static class MC {
        /** Log levels from the lowest up; level is the name sent and stored. */
        public enum LogLevel {
            VERBOSE("verbose"), INFO("info"), WARNING("warning"), ERROR("error"), FATAL("fatal");

            public final String level;

            LogLevel(String level) {
                this.level = level;
            }

            /** The level of that name, or null. */
            public static LogLevel fromString(String level) {
                for (LogLevel l : values()) {
                    if (l.level.equalsIgnoreCase(level)) {
                        return l;
                    }
                }
                return null;
            }
        }
    }

    public static class SC {
        public enum StatusType {
            OK, BAD_SESSION, INTERNAL_ERROR, UNKNOWN;

            /** An unknown or missing status gives UNKNOWN. */
            public static StatusType fromString(String status) {
                for (StatusType s : values()) {
                    if (s.name().equalsIgnoreCase(status)) {
                        return s;
                    }
                }
                return UNKNOWN;
            }
        }
    }
}

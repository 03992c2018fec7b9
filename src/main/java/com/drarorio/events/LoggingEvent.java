package com.drarorio.events;

/** What the journey logger last did. */
public enum LoggingEvent {
    NONE,
    LOGGING_STARTING,
    LOGGING_STARTED,
    LOGGING_STOPPED,
    WATCH_POSITION,
    WATCH_SPEED
}

package me.calrolix.mobile.sdk.model;

/** One tracked event, sent to the service's user log. */
public class UserLog {

    public enum UserLogLevel {
        LOG_LEVEL_DEBUG,
        LOG_LEVEL_INFO,
        LOG_LEVEL_WARN,
        LOG_LEVEL_ERROR
    }

    public String tag;
    public String details;
    public String userDeviceToken;
    public UserLogLevel logLevel;
}

package com.drarorio.notification;

/** The notification channel the service's foreground notification is posted on. */
public class ChannelConfig {

    public static final String DEFAULT_CHANNEL_ID = "com.drarorio.telematics";

    private final String channelId;

    private ChannelConfig(String channelId) {
        this.channelId = channelId;
    }

    /** The channel with the given id; without one, the SDK's own default channel. */
    public static ChannelConfig fromChannelId(String channelId) {
        return new ChannelConfig(channelId == null ? DEFAULT_CHANNEL_ID : channelId);
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isDefault() {
        return DEFAULT_CHANNEL_ID.equals(channelId);
    }
}

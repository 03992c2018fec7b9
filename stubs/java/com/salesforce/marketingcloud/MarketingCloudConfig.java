// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud;

/** What the app configures the SDK with (MarketingCloudHelper builds it). */
public class MarketingCloudConfig {
    public final String applicationId;
    public final String accessToken;
    public final String senderId;
    public final String marketingCloudServerUrl;
    public final String mid;
    public final boolean analyticsEnabled;
    public final boolean geofencingEnabled;
    public final boolean proximityEnabled;

    MarketingCloudConfig(Builder b) {
        applicationId = b.applicationId;
        accessToken = b.accessToken;
        senderId = b.senderId;
        marketingCloudServerUrl = b.serverUrl;
        mid = b.mid;
        analyticsEnabled = b.analytics;
        geofencingEnabled = b.geofencing;
        proximityEnabled = b.proximity;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isComplete() {
        return applicationId != null && !applicationId.isEmpty() && accessToken != null && !accessToken.isEmpty();
    }

    public static class Builder {
        String applicationId, accessToken, senderId, serverUrl, mid;
        boolean analytics, geofencing, proximity;

        public Builder setApplicationId(String v) { applicationId = v; return this; }
        public Builder setAccessToken(String v) { accessToken = v; return this; }
        public Builder setSenderId(String v) { senderId = v; return this; }
        public Builder setMarketingCloudServerUrl(String v) { serverUrl = v; return this; }
        public Builder setMid(String v) { mid = v; return this; }
        public Builder setAnalyticsEnabled(boolean v) { analytics = v; return this; }
        public Builder setGeofencingEnabled(boolean v) { geofencing = v; return this; }
        public Builder setProximityEnabled(boolean v) { proximity = v; return this; }
        public MarketingCloudConfig build(android.content.Context context) { return new MarketingCloudConfig(this); }
    }
}

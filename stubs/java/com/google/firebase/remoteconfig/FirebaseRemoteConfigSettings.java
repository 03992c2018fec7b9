// Stand-in for Firebase Remote Config (not served by any registry). Defaults come
// from the app's XML resource; fetch reads the values of the local stub server's remote-config
// handler (system property stub.server.url) and activate makes the fetched values the active ones.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long fetchTimeout, minimumFetchInterval;

    FirebaseRemoteConfigSettings(long fetchTimeout, long minimumFetchInterval) {
        this.fetchTimeout = fetchTimeout;
        this.minimumFetchInterval = minimumFetchInterval;
    }

    public long getFetchTimeoutInSeconds() { return fetchTimeout; }
    public long getMinimumFetchIntervalInSeconds() { return minimumFetchInterval; }

    public static class Builder {
        private long fetchTimeout = 60, minimumFetchInterval = 43200;

        public Builder setFetchTimeoutInSeconds(long s) { fetchTimeout = s; return this; }
        public Builder setMinimumFetchIntervalInSeconds(long s) { minimumFetchInterval = s; return this; }
        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(fetchTimeout, minimumFetchInterval); }
    }
}

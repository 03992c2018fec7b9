// Stand-in for Firebase Remote Config (not served by any registry). Defaults come
// from the app's XML resource; fetch reads the values of the local stub server's remote-config
// handler (system property stub.server.url) and activate makes the fetched values the active ones.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    private final long fetchTimeMillis;
    private final int lastFetchStatus;
    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(long fetchTimeMillis, int lastFetchStatus, FirebaseRemoteConfigSettings settings) {
        this.fetchTimeMillis = fetchTimeMillis;
        this.lastFetchStatus = lastFetchStatus;
        this.settings = settings;
    }

    public long getFetchTimeMillis() { return fetchTimeMillis; }
    public int getLastFetchStatus() { return lastFetchStatus; }
    public FirebaseRemoteConfigSettings getConfigSettings() { return settings; }
}

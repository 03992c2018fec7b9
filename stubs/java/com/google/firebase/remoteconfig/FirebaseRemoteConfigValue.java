// Stand-in for Firebase Remote Config (not served by any registry). Defaults come
// from the app's XML resource; fetch reads the values of the local stub server's remote-config
// handler (system property stub.server.url) and activate makes the fetched values the active ones.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    public FirebaseRemoteConfigValue(String value) { this.value = value; }

    public String asString() { return value; }
}

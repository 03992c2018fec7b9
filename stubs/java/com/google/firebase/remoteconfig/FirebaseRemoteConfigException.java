// Stand-in for Firebase Remote Config (not served by any registry). Defaults come
// from the app's XML resource; fetch reads the values of the local stub server's remote-config
// handler (system property stub.server.url) and activate makes the fetched values the active ones.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public enum Code { UNKNOWN, CONFIG_UPDATE_STREAM_ERROR, CONFIG_UPDATE_MESSAGE_INVALID, CONFIG_UPDATE_NOT_FETCHED, CONFIG_UPDATE_UNAVAILABLE }

    public FirebaseRemoteConfigException(String message) { super(message); }

    public Code getCode() { return Code.UNKNOWN; }
}

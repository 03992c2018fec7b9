// Stand-in for Firebase Performance (not served): instrument hands the connection back as it is;
// no traces are recorded.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}

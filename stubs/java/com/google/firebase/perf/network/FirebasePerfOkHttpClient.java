// Stand-in for Firebase Performance (not served): enqueue hands the call to OkHttp as it is; no
// traces are recorded.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}

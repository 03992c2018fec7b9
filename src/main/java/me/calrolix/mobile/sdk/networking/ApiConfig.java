package me.calrolix.mobile.sdk.networking;

import java.io.Serializable;

/**
 * Where and as whom the SDK calls the estimate service: the API's base URL (ending in '/'), the
 * provider and state the app runs for, the app's key and secret, and the payments service's URL
 * and key.
 */
public class ApiConfig implements Serializable {

    public final String apiUrl;
    public final String provider;
    public final String state;
    public final String key;
    public final String secret;
    public final String paymentsKey;
    public final String paymentsUrl;

    public ApiConfig(String apiUrl, String provider, String state, String key, String secret,
                     String paymentsKey, String paymentsUrl) {
        this.apiUrl = apiUrl;
        this.provider = provider;
        this.state = state;
        this.key = key;
        this.secret = secret;
        this.paymentsKey = paymentsKey;
        this.paymentsUrl = paymentsUrl;
    }
}

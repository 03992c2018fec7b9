package com.jalrazo.android.discounts.util;

/**
 * The scheme a base URL is asked for (BaseApplication.getBaseUrl / getBaseRestwsUrl).
 */
public enum Protocol {
    HTTP("http"),
    HTTPS("https");

    private final String scheme;

    Protocol(String scheme) {
        this.scheme = scheme;
    }

    public String scheme() {
        return scheme;
    }
}

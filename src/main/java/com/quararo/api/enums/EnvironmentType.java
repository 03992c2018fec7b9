/*
 * Enumerates four environments, each carrying a base host string. getHost returns the host of the
 * environment reported by a context that implements Environment, and falls back to DEVELOPMENT's
 * host for null or any other context.
 */
package com.quararo.api.enums;

import android.content.Context;

import com.quararo.api.delegates.Environment;

public enum EnvironmentType {

    DEVELOPMENT("https://api.dev.backend.example/"),

    QA("https://api.sit.backend.example/"),

    PRODUCTION("https://api.backend.example/"),

    STAGING("https://api.stg.backend.example/");

    public String host;

    EnvironmentType(String host) {
        this.host = host;
    }

    public static String getHost(Context context) {
        if (context != null && context instanceof Environment) {
            return ((Environment) context).getEnvironment().host;
        } else {
            return EnvironmentType.DEVELOPMENT.host;
        }
    }
}

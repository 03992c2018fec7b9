package com.jalrazo.ccmframework.network;

/**
 * URL schemes. The constants are lower case, so name() gives the scheme as written in a URL.
 */
public enum Scheme {
    http,
    https
}

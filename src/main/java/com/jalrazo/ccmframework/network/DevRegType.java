/*
 * Lists device registration types; GCM is the sole constant.
 */
package com.jalrazo.ccmframework.network;

public enum DevRegType {
    GCM
}

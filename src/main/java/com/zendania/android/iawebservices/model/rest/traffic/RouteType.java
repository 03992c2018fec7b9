/*
 * Enumerates route types; FASTEST is its single constant.
 */
package com.zendania.android.iawebservices.model.rest.traffic;

public enum RouteType {
    FASTEST
}

/*
 * Names the kinds of traffic data, with CURRENT as the only constant.
 */
package com.zendania.android.iawebservices.model.rest.traffic;

public enum TrafficType {
    CURRENT;
}

/*
 * Lists the two transport channels a device may use, TCP and UDP.
 */
package com.zendania.android.iawebservices.model.rest.device;

public enum DeviceChannel {
    TCP, UDP
}

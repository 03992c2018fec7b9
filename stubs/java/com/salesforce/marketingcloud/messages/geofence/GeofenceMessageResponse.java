// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud.messages.geofence;

public class GeofenceMessageResponse {
}

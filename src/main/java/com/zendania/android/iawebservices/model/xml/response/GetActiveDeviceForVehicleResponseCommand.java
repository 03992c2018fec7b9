/*
 * Adds no fields; only the inherited name attribute and result code are read.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetActiveDeviceForVehicleResponseCommand extends BaseResponseCommand {
}

/*
 * A command with no fields of its own for a PIN reset reply; everything comes from
 * BaseResponseCommand.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResetPinResponseCommand extends BaseResponseCommand {
}

/*
 * Command type for validate-session responses. It adds nothing to BaseResponseCommand and lets
 * Jackson skip unknown properties.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ValidateSessionResponseCommand extends BaseResponseCommand {
}

/*
 * Serializes as an element with only a name attribute, fixed to validateSession, and no child
 * fields.
 */
package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class ValidateSessionRequestCommand {
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "validateSession";
}

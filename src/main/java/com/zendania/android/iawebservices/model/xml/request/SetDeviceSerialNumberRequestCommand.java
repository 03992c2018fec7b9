/*
 * Carries one deviceSerialNumber for a command whose XML name attribute is always
 * setDeviceSerialNumber.
 */
package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class SetDeviceSerialNumberRequestCommand {
    /**
     * Fixed command name, written as the element's name attribute.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "setDeviceSerialNumber";

    private String deviceSerialNumber;

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }
}

package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.model.DriverMedia;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the getDriverPhoto call.
 */
public class GetDriverPhotoResponseCommand {

    @Attribute
    private String name;

    @Element(required = true)
    private int resultCode;

    @Element(required = false)
    private DriverMedia driverMedia;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public DriverMedia getDriverMedia() {
        return driverMedia;
    }

    public void setDriverMedia(DriverMedia driverMedia) {
        this.driverMedia = driverMedia;
    }
}

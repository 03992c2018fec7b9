package com.zendania.erstest.ers.webservice.model;

import org.simpleframework.xml.Element;

import java.io.Serializable;

public class Images implements Serializable {

    @Element(required = false)
    private String driverPhotoUrl;

    public String getDriverPhotoUrl() {
        return driverPhotoUrl;
    }

    public void setDriverPhotoUrl(String driverPhotoUrl) {
        this.driverPhotoUrl = driverPhotoUrl;
    }
}

package com.zendania.erstest.ers.webservice.model;

import org.simpleframework.xml.Element;

import java.io.Serializable;

public class DispatchCenter implements Serializable {

    @Element(required = false)
    private String name;

    @Element(required = false)
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

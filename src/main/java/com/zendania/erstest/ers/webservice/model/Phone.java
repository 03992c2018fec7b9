package com.zendania.erstest.ers.webservice.model;

import org.simpleframework.xml.Element;

import java.io.Serializable;

public class Phone implements Serializable {

    @Element(required = false)
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}

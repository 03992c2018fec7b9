package com.zendania.erstest.ers.webservice.model;

import org.simpleframework.xml.Element;

import java.io.Serializable;

public class LogEventLog implements Serializable {

    @Element(required = false)
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

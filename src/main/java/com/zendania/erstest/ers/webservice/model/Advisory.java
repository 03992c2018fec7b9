package com.zendania.erstest.ers.webservice.model;

import org.simpleframework.xml.Element;

import java.io.Serializable;

public class Advisory implements Serializable {

    @Element(required = false)
    private String title;

    @Element(required = false)
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

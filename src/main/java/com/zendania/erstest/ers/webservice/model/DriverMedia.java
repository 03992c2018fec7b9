/*
 * Pairs an optional Contact with an optional Images element so Simple can map both under one XML
 * parent; either getter returns null when its element was absent.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class DriverMedia implements Serializable {

    private static final long serialVersionUID = -4506955449855720720L;

    @Element(required=false)
    private Contact contact;

    @Element(required=false)
    private Images images;

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

}

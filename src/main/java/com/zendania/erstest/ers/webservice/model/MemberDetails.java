/*
 * Groups a member's address, phone, vehicles and contact preferences for Simple XML mapping; each
 * element is optional, so the getters may return null.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * field changes alter it.
 */
public class MemberDetails implements Serializable
{

    /**
     * Reuses Address, whose getFullAddressString and getHomeAddressString can format this value
     * for display.
     */
    @Element(required=false)
    private Address address;

    @Element(required=false)
    private Phone phone;

    @Element(required=false)
    private Vehicles vehicles;

    @Element(required=false)
    private ContactPrefs contactPrefs;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public Vehicles getVehicles() {
        return vehicles;
    }

    public void setVehicles(Vehicles vehicles) {
        this.vehicles = vehicles;
    }

    public ContactPrefs getContactPrefs() {
        return contactPrefs;
    }

    public void setContactPrefs(ContactPrefs contactPrefs) {
        this.contactPrefs = contactPrefs;
    }


}

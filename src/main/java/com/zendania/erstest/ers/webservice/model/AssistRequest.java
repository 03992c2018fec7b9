/*
 * Groups the parts of a request for assistance (contact preferences, member location as an
 * Address, vehicle, request details and tow destination) into one object that Simple maps to and
 * from XML, with every child element optional.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * changing fields changes it.
 */
public class AssistRequest implements Serializable {

    @Element(required=false)
    private ContactPrefs contactPrefs;

    @Element(required=false)
    private Address memberLocation;

    /**
     * The XML element name comes from this field, vehicle, not from the getMemberVehicle and
     * setMemberVehicle accessors.
     */
    @Element(required=false)
    private VehicleInfo vehicle;

    @Element(required=false)
    private RequestDetails requestDetails;

    @Element(required=false)
    private TowDestination towDestination;

    public ContactPrefs getContactPrefs() {
        return contactPrefs;
    }

    public void setContactPrefs(ContactPrefs contactPrefs) {
        this.contactPrefs = contactPrefs;
    }

    public Address getMemberLocation() {
        return memberLocation;
    }

    public void setMemberLocation(Address memberLocation) {
        this.memberLocation = memberLocation;
    }

    public VehicleInfo getMemberVehicle() {
        return vehicle;
    }

    public void setMemberVehicle(VehicleInfo vehicle) {
        this.vehicle = vehicle;
    }

    public RequestDetails getRequestDetails() {
        return requestDetails;
    }

    public void setRequestDetails(RequestDetails requestDetails) {
        this.requestDetails = requestDetails;
    }

    public TowDestination getTowDestination() {
        return towDestination;
    }

    public void setTowDestination(TowDestination towDestination) {
        this.towDestination = towDestination;
    }
}

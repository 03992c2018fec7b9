/*
 * Carries dispatch details read from XML by Simple: a timestamp and id, the current ETA as an int,
 * a telephone number, a club code and an errors string, each optional.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class DispatchInfo implements Serializable {
    private static final long serialVersionUID = 5787749926665521247L;
    /**
     * The timestamp is kept as raw text; no parsing or format check happens here.
     */
    @Element(required = false)
    private String timestamp;
    @Element(required = false)
    private String id;
    /**
     * As a primitive, currentETA stays 0 when the element is absent, so a zero ETA and a missing
     * one look the same to callers.
     */
    @Element(required = false)
    private int currentETA;
    @Element(required = false)
    private String telephoneNumber;
    @Element(required = false)
    private String clubCode;
    /**
     * Errors arrive as one string rather than a list; any structure inside it is left to the
     * caller.
     */
    @Element(required = false)
    private String errors;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCurrentETA() {
        return currentETA;
    }

    public void setCurrentETA(int currentETA) {
        this.currentETA = currentETA;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getClubCode() {
        return clubCode;
    }

    public void setClubCode(String clubCode) {
        this.clubCode = clubCode;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}

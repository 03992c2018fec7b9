/*
 * Holds a logEvent command for Simple XML. It carries a required membership number, a required
 * club id and a required LogEvents element with the events to send. All three must be set before
 * the object is written.
 */
package com.zendania.erstest.ers.webservice.request;

import com.zendania.erstest.ers.webservice.model.LogEvents;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class SendLogEventRequestCommand {

    @Element(required = true)
    private String membershipNumber;

    /**
     * The command name here is logEvent, not the class name, in both this and NAME.
     */
    @Attribute( name = "class")
    public static final String CLASS = "logEvent";

    @Element(required = true)
    private String clubId;

    /**
     * Required, so the LogEvents object must be set before writing or the write fails.
     */
    @Element(required = true)
    private LogEvents events;

    @Attribute(name = "name")
    public static final String NAME = "logEvent";

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public LogEvents getEvents() {
        return events;
    }

    public void setEvents(LogEvents events) {
        this.events = events;
    }
}

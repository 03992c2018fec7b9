/*
 * Describes one assist request as Simple reads it from XML: identifiers, status, timing and
 * push-notification values as plain strings, plus nested dispatch centre, request details, contact
 * preferences, vehicle, tow destination and member location. Every element is optional, so any
 * getter may return null. AssistRequestHistoryList holds a list of these records.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class History implements Serializable {
    private static final long serialVersionUID = 6357333579260729615L;

    /**
     * The request identifier is plain text; nothing here checks its format or uniqueness.
     */
    @Element(required=false)
    private String assistRequestId;

    /**
     * Status stays as the raw string from the XML, with no mapping to a fixed set of values in
     * this class.
     */
    @Element(required=false)
    private String requestStatus;

    /**
     * The date-time fields are kept as unparsed strings, so comparing or ordering them requires
     * the caller to parse them first.
     */
    @Element(required=false)
    private String requestDateTime;

    @Element(required=false)
    private String etaDateTime;

    @Element(required=false)
    private String lastEtaDateTime;

    /**
     * Although it holds a count, pushNotifyCount is a String, so arithmetic needs a conversion,
     * and that conversion throws on absent or non-numeric text.
     */
    @Element(required=false)
    private String pushNotifyCount;

    @Element(required=false)
    private String lastPushNotify;

    @Element(required=false)
    private String callId;

    @Element(required=false)
    private String campanaWebLink;

    /**
     * promisedArrivalTime has a getter but no setter, so within this class it is filled only when
     * Simple sets the field from XML.
     */
    @Element(required=false)
    private String promisedArrivalTime;

    @Element(required=false)
    private DispatchCenter dispatchCenter;

    @Element(required=false)
    private RequestDetails requestDetails;

    @Element(required=false)
    private ContactPrefs contactPrefs;

    /**
     * The element name here is vehicleInfo, while AssistRequest maps the same VehicleInfo type
     * under vehicle, so the two documents use different tags.
     */
    @Element(required=false)
    private VehicleInfo vehicleInfo;

    @Element(required=false)
    private TowDestination towDestination;

    /**
     * Unlike AssistRequest, which uses Address for its member location, this field is a
     * MemberLocation, so the two aren't interchangeable.
     */
    @Element(required=false)
    private MemberLocation memberLocation;

    public String getAssistRequestId() {
        return assistRequestId;
    }

    public void setAssistRequestId(String assistRequestId) {
        this.assistRequestId = assistRequestId;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getRequestDateTime() {
        return requestDateTime;
    }

    public void setRequestDateTime(String requestDateTime) {
        this.requestDateTime = requestDateTime;
    }

    public String getEtaDateTime() {
        return etaDateTime;
    }

    public void setEtaDateTime(String etaDateTime) {
        this.etaDateTime = etaDateTime;
    }

    public String getLastEtaDateTime() {
        return lastEtaDateTime;
    }

    public void setLastEtaDateTime(String lastEtaDateTime) {
        this.lastEtaDateTime = lastEtaDateTime;
    }

    public String getPushNotifyCount() {
        return pushNotifyCount;
    }

    public void setPushNotifyCount(String pushNotifyCount) {
        this.pushNotifyCount = pushNotifyCount;
    }

    public String getLastPushNotify() {
        return lastPushNotify;
    }

    public void setLastPushNotify(String lastPushNotify) {
        this.lastPushNotify = lastPushNotify;
    }

    public DispatchCenter getDispatchCenter() {
        return dispatchCenter;
    }

    public void setDispatchCenter(DispatchCenter dispatchCenter) {
        this.dispatchCenter = dispatchCenter;
    }

    public ContactPrefs getContactPrefs() {
        return contactPrefs;
    }

    public void setContactPrefs(ContactPrefs contactPrefs) {
        this.contactPrefs = contactPrefs;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public MemberLocation getMemberLocation() {
        return memberLocation;
    }

    public void setMemberLocation(MemberLocation memberLocation) {
        this.memberLocation = memberLocation;
    }

    public RequestDetails getRequestDetails() {
        return requestDetails;
    }

    public void setRequestDetails(RequestDetails requestDetails) {
        this.requestDetails = requestDetails;
    }

    public TowDestination getTowDestination()
    {
        return towDestination;
    }

    public void setTowDestination(TowDestination towDestination)
    {
        this.towDestination = towDestination;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCampanaWebLink() {
        return campanaWebLink;
    }

    public void setCampanaWebLink(String campanaWebLink) {
        this.campanaWebLink = campanaWebLink;
    }

    public String getPromisedArrivalTime() {
        return promisedArrivalTime;
    }


}

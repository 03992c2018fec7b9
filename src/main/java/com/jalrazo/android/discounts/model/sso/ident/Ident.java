/*
 * Gson model of the identity record in the SSO response: session, membership, club, office and
 * agent details held as private fields with plain getters and setters. The fields carry @Expose
 * but no @SerializedName, so under Gson's default naming each JSON key must match its field name
 * exactly. @Expose matters only when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation, and then only these marked fields are read or written.
 * Services holds one Ident in its ident field.
 */
package com.jalrazo.android.discounts.model.sso.ident;

import com.google.gson.annotations.Expose;

/**
 * Primary model class for retrieving the SSO auth response
 * 
 */
public class Ident {

    /**
     * Each field stays null until Gson or a setter fills it, and every setter accepts null.
     */
    @Expose
    private String key;

    @Expose
    private String assoc;

    /**
     * clubId, officeId, tapAgentUserId and deptId are boxed Integers, so a key absent from the
     * JSON leaves null, not 0, and unboxing a getter's result then throws NullPointerException.
     */
    @Expose
    private Integer clubId;

    @Expose
    private Integer officeId;

    @Expose
    private String userId;

    @Expose
    private String membershipStatus;

    @Expose
    private String sessionId;

    @Expose
    private String applicationContext;

    @Expose
    private String custKey;

    @Expose
    private String sysGeneratedStatus;

    @Expose
    private String roleName;

    @Expose
    private Integer tapAgentUserId;

    @Expose
    private Integer deptId;

    @Expose
    private String tapBookingAgentId;

    @Expose
    private String rcvd;

    /**
     * Like the other string fields, membershipNumber stays null when it is missing from the JSON.
     */
    @Expose
    private String membershipNumber;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAssoc() {
        return assoc;
    }

    public void setAssoc(String assoc) {
        this.assoc = assoc;
    }

    /**
     * Returns null when the response had no clubId.
     */
    public Integer getClubId() {
        return clubId;
    }

    public void setClubId(Integer clubId) {
        this.clubId = clubId;
    }
    /**
     * May return null, as getClubId can.
     */
    public Integer getOfficeId() {
        return officeId;
    }

    public void setOfficeId(Integer officeId) {
        this.officeId = officeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMembershipStatus() {
        return membershipStatus;
    }

    public void setMembershipStatus(String membershipStatus) {
        this.membershipStatus = membershipStatus;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(String applicationContext) {
        this.applicationContext = applicationContext;
    }

    public String getCustKey() {
        return custKey;
    }

    public void setCustKey(String custKey) {
        this.custKey = custKey;
    }

    public String getSysGeneratedStatus() {
        return sysGeneratedStatus;
    }

    public void setSysGeneratedStatus(String sysGeneratedStatus) {
        this.sysGeneratedStatus = sysGeneratedStatus;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getTapAgentUserId() {
        return tapAgentUserId;
    }

    public void setTapAgentUserId(Integer tapAgentUserId) {
        this.tapAgentUserId = tapAgentUserId;
    }

    /**
     * May return null when deptId was absent.
     */
    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public String getTapBookingAgentId() {
        return tapBookingAgentId;
    }

    public void setTapBookingAgentId(String tapBookingAgentId) {
        this.tapBookingAgentId = tapBookingAgentId;
    }

    public String getRcvd() {
        return rcvd;
    }

    public void setRcvd(String rcvd) {
        this.rcvd = rcvd;
    }

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }
}

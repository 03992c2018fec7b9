package com.jalrazo.android.discounts.model.sso.oauth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLookup {

    @SerializedName("club_id")
    @Expose
    private String clubId;

    @SerializedName("membership_info")
    @Expose
    private MembershipInfo membershipInfo;

    @Expose
    private String message;

    /**
     * A primitive, so an absent "status" reads as 0 rather than null.
     */
    @Expose
    private int status;

    /**
     * A missing valid_member reads as false, the same as an explicit false.
     */
    @SerializedName("valid_member")
    @Expose
    private boolean validMember;

    @SerializedName("cust_key")
    @Expose
    private String custKey;

    /**
     * @return The clubId
     */
    public String getClubId() {
        return clubId;
    }

    /**
     * @param clubId The club_id
     */
    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    /**
     * @return The membershipInfo
     */
    public MembershipInfo getMembershipInfo() {
        // Never returns null. A missing membership_info is replaced by an empty MembershipInfo,
        // which is kept, so edits made to it stay on this object.
        if (membershipInfo == null) {
            membershipInfo = new MembershipInfo();
        }
        return membershipInfo;
    }

    /**
     * @param membershipInfo The membership_info
     */
    public void setMembershipInfo(MembershipInfo membershipInfo) {
        this.membershipInfo = membershipInfo;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        // Unboxes its argument, so passing null throws NullPointerException.
        this.status = status;
    }

    /**
     * @return The validMember
     */
    public boolean isValidMember() {
        return validMember;
    }

    /**
     * @param validMember The valid_member
     */
    public void setValidMember(boolean validMember) {
        this.validMember = validMember;
    }

    /**
     * @return The custKey
     */
    public String getCustKey() {
        return custKey;
    }

    /**
     * @param custKey The cust_key
     */
    public void setCustKey(String custKey) {
        this.custKey = custKey;
    }

}

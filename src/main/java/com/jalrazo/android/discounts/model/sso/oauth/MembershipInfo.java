package com.jalrazo.android.discounts.model.sso.oauth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "membership_info" part of the OAuth user lookup reply.
 */
public class MembershipInfo {

    @SerializedName("postal_code")
    @Expose
    private String postalCode;

    @SerializedName("member_number")
    @Expose
    private String memberNumber;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("member_type")
    @Expose
    private String memberType;

    @SerializedName("membership_status")
    @Expose
    private String membershipStatus;

    @SerializedName("membership_expiry_date")
    @Expose
    private String membershipExpiryDate;

    @SerializedName("valid_thru_dt")
    @Expose
    private String validThruDt;

    @SerializedName("year_of_join")
    @Expose
    private String yearOfJoin;

    public String getPostalCode() {
        return postalCode;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getMembershipStatus() {
        return membershipStatus;
    }

    public String getMembershipExpiryDate() {
        return membershipExpiryDate;
    }

    public String getValidThruDt() {
        return validThruDt;
    }

    public String getYearOfJoin() {
        return yearOfJoin;
    }
}

/*
 * Parcelable holder for a customer's membership number, type, join year, expiration and dollar
 * balance, whose fields are marked @Expose so a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes them. The Parcel constructor and CREATOR
 * rebuild an object through readFromParcel, which must read fields in the same order writeToParcel
 * writes them: number, type, year joined, expiration, dollars. The type is kept as the raw string;
 * getType maps it ignoring case onto MembershipType, with UNKNOWN for anything else, while
 * getTypeString returns it unchanged.
 */
package com.jalrazo.ccmframework.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CustomerMembership implements Parcelable {

    /**
     * Type strings matched by getType, compared ignoring case, so "plus" and "Plus" both give
     * PLUS.
     */
    public static final String TYPE_NAME_STRING_PLUS = "PLUS";
    public static final String TYPE_NAME_STRING_CLASSIC = "CLASSIC";
    public static final String TYPE_NAME_STRING_PREMIER = "PREMIER";
    /**
     * This string has no underscore, unlike MembershipType.INSURANCE_ONLY, so a stored type of
     * "INSURANCE_ONLY" maps to UNKNOWN.
     */
    public static final String TYPE_NAME_STRING_INSURANCE_ONLY = "INSURANCEONLY";

    /**
     * Creator for {@link CustomerMembership}.
     */
    public static final Parcelable.Creator<CustomerMembership> CREATOR =
            new Parcelable.Creator<CustomerMembership>() {
                public CustomerMembership createFromParcel(final Parcel source) {
                    return new CustomerMembership(source);
                }

                public CustomerMembership[] newArray(final int size) {
                    return new CustomerMembership[size];
                }
            };
    /**
     * The membership number
     */
    @Expose
    private String Number;
    /**
     * The membership type
     */
    @Expose
    private String Type;
    /**
     * The year that the customer joined
     */
    @Expose
    private String YearJoined;
    /**
     * The expiration of the customer's membership
     */
    @Expose
    private String Expiration;
    /**
     * The amount of AAA dollars the customer has
     */
    @Expose
    private Double AAADollars;

    public CustomerMembership(String Number, String Type, String YearJoined, String Expiration,
            Double AAADollars) {
        this.Number = Number;
        this.Type = Type;
        this.YearJoined = YearJoined;
        this.Expiration = Expiration;
        this.AAADollars = AAADollars;
    }

    /**
     * Leaves every field null, so getType returns UNKNOWN until setType is called.
     */
    public CustomerMembership() {
    }

    public CustomerMembership(Parcel parcel) {
        readFromParcel(parcel);
    }

    protected void readFromParcel(Parcel parcel) {
        Number = parcel.readString();
        Type = parcel.readString();
        YearJoined = parcel.readString();
        Expiration = parcel.readString();
        // readValue pairs with writeValue, which writes a type tag first, so a null AAADollars
        // survives the round trip; readString and writeString keep null strings null as well.
        AAADollars = (Double) parcel.readValue(Double.class.getClassLoader());
    }

    /**
     * Gets the membership type
     *
     * @return The membership type
     */
    public MembershipType getType() {
        // Stays UNKNOWN for a null Type, because equalsIgnoreCase(null) returns false, and for any
        // string not listed above.
        MembershipType membershipType = MembershipType.UNKNOWN;

        if (TYPE_NAME_STRING_PREMIER.equalsIgnoreCase(Type)) {
            membershipType = MembershipType.PREMIER;
        } else if (TYPE_NAME_STRING_PLUS.equalsIgnoreCase(Type)) {
            membershipType = MembershipType.PLUS;
        } else if (TYPE_NAME_STRING_CLASSIC.equalsIgnoreCase(Type)) {
            membershipType = MembershipType.CLASSIC;
        } else if (TYPE_NAME_STRING_INSURANCE_ONLY.equalsIgnoreCase(Type)) {
            membershipType = MembershipType.INSURANCE_ONLY;
        }

        return membershipType;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(Number);
        dest.writeString(Type);
        dest.writeString(YearJoined);
        dest.writeString(Expiration);
        dest.writeValue(AAADollars);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Double getAAADollars() {
        return AAADollars;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getNumber() {
        return Number;
    }

    public String getTypeString() {
        return Type;
    }

    public String getYearJoined() {
        return YearJoined;
    }

    public void setAAADollars(Double aaADollars) {
        AAADollars = aaADollars;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public void setNumber(String number) {
        Number = number;
    }

    /**
     * Any string is accepted without checking; unrecognised values are kept as is and read back as
     * UNKNOWN by getType.
     */
    public void setType(String type) {
        Type = type;
    }

    public void setYearJoined(String yearJoined) {
        YearJoined = yearJoined;
    }

    /**
     * The membership types
     */
    public enum MembershipType {
        UNKNOWN, PREMIER, CLASSIC, PLUS, INSURANCE_ONLY
    }
}

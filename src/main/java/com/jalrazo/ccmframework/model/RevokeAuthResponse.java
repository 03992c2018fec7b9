/*
 * Carries a user name, a customer token and two Joda DateTime values, and can be passed between
 * Android components as a Parcelable. A Parcel is read back by position, so writeToParcel and
 * readFromParcel must handle the fields in the same order: two strings, then two longs. CREATOR
 * rebuilds instances through the protected Parcel constructor.
 */
package com.jalrazo.ccmframework.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public class RevokeAuthResponse implements Parcelable {
    public static final Creator<RevokeAuthResponse> CREATOR = new Creator<RevokeAuthResponse>() {
        @Override
        public RevokeAuthResponse createFromParcel(Parcel in) {
            return new RevokeAuthResponse(in);
        }

        @Override
        public RevokeAuthResponse[] newArray(int size) {
            return new RevokeAuthResponse[size];
        }
    };

    @Expose
    private String Username;
    @Expose
    private String CustomerToken;
    @Expose
    private DateTime Expiration;
    @Expose
    private DateTime LastAuthenticated;

    protected RevokeAuthResponse(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Username);
        dest.writeString(CustomerToken);
        BaseDateTime expiration = Expiration;
        // A missing date is written as 0 millis. On the read side any value of 0 or less becomes
        // null, so a date at or before the epoch also comes back as null.
        dest.writeLong(expiration == null ? 0 : expiration.getMillis());
        BaseDateTime lastAuthenticated = LastAuthenticated;
        dest.writeLong(lastAuthenticated == null ? 0 : lastAuthenticated.getMillis());
    }

    private void readFromParcel(Parcel in) {
        Username = in.readString();
        CustomerToken = in.readString();
        long expMill = in.readLong();
        // new DateTime(millis) uses the default time zone, so the instant survives the round trip
        // but the original zone does not.
        Expiration = expMill > 0 ? new DateTime(expMill) : null;
        long lastAuthMill = in.readLong();
        LastAuthenticated = lastAuthMill > 0 ? new DateTime(lastAuthMill) : null;
    }

    public String getCustomerToken() {
        return CustomerToken;
    }

    public DateTime getExpiration() {
        return Expiration;
    }

    public DateTime getLastAuthenticated() {
        return LastAuthenticated;
    }

    public String getUsername() {
        return Username;
    }

    public void setCustomerToken(String customerToken) {
        CustomerToken = customerToken;
    }

    public void setExpiration(DateTime expiration) {
        Expiration = expiration;
    }

    public void setLastAuthenticated(DateTime lastAuthenticated) {
        LastAuthenticated = lastAuthenticated;
    }

    public void setUsername(String username) {
        Username = username;
    }
}

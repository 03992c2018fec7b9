/*
 * Holds a login result (user name, customer token, expiry and last-auth times) filled by Gson
 * through its exposed fields, and moves it between Android components as a Parcelable. The
 * password is set only through the two-argument constructor or its setter. It is not exposed and
 * is not written to the parcel, so it is lost after a parcel round trip.
 */
package com.jalrazo.ccmframework.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import org.joda.time.DateTime;

public class AuthenticationResponse implements Parcelable {

  @Expose
  private String Username;
  @Expose
  private String CustomerToken;
  @Expose
  private DateTime Expiration;
  @Expose
  private DateTime LastAuthenticated;

  private String password;

  public static final Creator<AuthenticationResponse> CREATOR = new Creator<AuthenticationResponse>() {
    @Override
    public AuthenticationResponse createFromParcel(Parcel in) {
      return new AuthenticationResponse(in);
    }

    @Override
    public AuthenticationResponse[] newArray(int size) {
      return new AuthenticationResponse[size];
    }
  };

  /**
   * Used by CREATOR; reads the fields in the order writeToParcel wrote them.
   */
  public AuthenticationResponse(Parcel in) {
    readFromParcel(in);
  }

  public AuthenticationResponse() {
  }

  public AuthenticationResponse(String username, String password) {
    this.Username = username;
    this.password = password;
  }

  public String getUsername() {
    return Username;
  }

  public void setUsername(String Username) {
    this.Username = Username;
  }

  public String getCustomerToken() {
    return CustomerToken;
  }

  public void setCustomerToken(String CustomerToken) {
    this.CustomerToken = CustomerToken;
  }

  public DateTime getExpiration() {
    return Expiration;
  }

  public void setExpiration(DateTime Expiration) {
    this.Expiration = Expiration;
  }

  public DateTime getLastAuthenticated() {
    return LastAuthenticated;
  }

  public void setLastAuthenticated(DateTime LastAuthenticated) {
    this.LastAuthenticated = LastAuthenticated;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  private void readFromParcel(Parcel in) {
    this.Username = in.readString();
    this.CustomerToken = in.readString();

    // a stored value of 0 means no date
    long date = in.readLong();
    // Because the test is date > 0, an instant at or before the epoch also comes back as null, not
    // only a missing date.
    this.Expiration = date > 0 ? new DateTime(date) : null;

    date = in.readLong();
    this.LastAuthenticated = date > 0 ? new DateTime(date) : null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Write order must match readFromParcel exactly, or values land in the wrong fields.
    parcel.writeString(this.Username);
    parcel.writeString(this.CustomerToken);
    // A null date becomes 0 millis so readFromParcel can turn it back into null; a date exactly at
    // the epoch also writes 0 and so reads back as null.
    parcel.writeLong(this.Expiration == null ? 0 : this.Expiration.getMillis());
    parcel.writeLong(this.LastAuthenticated == null ? 0 : this.LastAuthenticated.getMillis());
  }
}

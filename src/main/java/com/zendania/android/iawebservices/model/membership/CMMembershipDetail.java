/*
 * Carries a membership identifier, a level, a terms-acceptance flag and a device serial number,
 * filled by Jackson with unknown properties ignored. writeToParcel and the private Parcel
 * constructor form a pair that must keep the same field order: membership, level, flag, serial.
 * Android reaches that constructor only through CREATOR.
 */
package com.zendania.android.iawebservices.model.membership;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CMMembershipDetail implements Parcelable {

    private String membership;
    private int level;
    private boolean acceptedTC;
    private String deviceSerialNo;

    public String getMembership() {
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isAcceptedTC() {
        return acceptedTC;
    }

    public void setAcceptedTC(boolean acceptedTC) {
        this.acceptedTC = acceptedTC;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.membership);
        dest.writeInt(this.level);
        // The flag is stored as a byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(acceptedTC ? (byte) 1 : (byte) 0);
        dest.writeString(this.deviceSerialNo);
    }

    public CMMembershipDetail() {
    }

    /**
     * This constructor is private, so a parcel can become an instance only through CREATOR. Parcel
     * fields carry no names, so each read must match the write at the same position, or the values
     * shift into the wrong fields.
     */
    private CMMembershipDetail(Parcel in) {
        this.membership = in.readString();
        this.level = in.readInt();
        this.acceptedTC = in.readByte() != 0;
        this.deviceSerialNo = in.readString();
    }

    public static final Parcelable.Creator<CMMembershipDetail> CREATOR = new Parcelable.Creator<CMMembershipDetail>() {
        @Override
        public CMMembershipDetail createFromParcel(Parcel source) {
            return new CMMembershipDetail(source);
        }

        @Override
        public CMMembershipDetail[] newArray(int size) {
            return new CMMembershipDetail[size];
        }
    };
}

/*
 * Holds the options for a DTC query, namely a current-only flag and an optional fault type, and
 * moves them between Android components through a Parcel.
 */
package com.zendania.android.iawebservices.model.diagnostic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Used to specify filter parameters for the query of DTCs.
 */
public class DTCFilter implements Parcelable {

    /**
     * Android rebuilds instances through this creator, which delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DTCFilter> CREATOR = new Parcelable.Creator<DTCFilter>() {
        public DTCFilter createFromParcel(Parcel source) {
            return new DTCFilter(source);
        }

        public DTCFilter[] newArray(int size) {
            return new DTCFilter[size];
        }
    };
    private boolean current;
    private DTCFilterFaultType faultType;

    public DTCFilter() {
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public DTCFilterFaultType getFaultType() {
        return faultType;
    }

    public void setFaultType(DTCFilterFaultType faultType) {
        this.faultType = faultType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte (1 or 0), and the fault type as its ordinal, with -1
        // standing for null.
        dest.writeByte(current ? (byte) 1 : (byte) 0);
        dest.writeInt(this.faultType == null ? -1 : this.faultType.ordinal());
    }

    /**
     * Reads must follow the write order exactly: first the flag byte, then the fault-type int.
     */
    private DTCFilter(Parcel in) {
        this.current = in.readByte() != 0;
        int tmpType = in.readInt();
        // -1 restores null, and any other value indexes DTCFilterFaultType.values(), so both ends
        // rely on the same constant order.
        this.faultType = tmpType == -1 ? null : DTCFilterFaultType.values()[tmpType];
    }

}

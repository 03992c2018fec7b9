package com.jalrazo.android.aaamaps.model.myplaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrazo.android.aaamaps.model.poi.Poi;

/** A place saved in My Places: the POI (or address) with the server's record of it. */
public class MyPlace extends Poi implements Parcelable {
    private int retCode;
    private String retDesc;
    private String myPlaceId;
    private String changeId;
    private String activeCat;
    private String myPlaceName;
    private Poi poi;

    public MyPlace() {
    }

    public MyPlace(MyPlace other) {
        super(other);
        retCode = other.retCode;
        retDesc = other.retDesc;
        myPlaceId = other.myPlaceId;
        changeId = other.changeId;
        activeCat = other.activeCat;
        myPlaceName = other.myPlaceName;
        poi = other.poi;
    }

    public int getRetCode() { return retCode; }
    public String getRetDesc() { return retDesc; }
    public String getMyPlaceId() { return myPlaceId; }
    public String getChangeId() { return changeId; }
    public String getActiveCat() { return activeCat; }
    public String getMyPlaceName() { return myPlaceName != null ? myPlaceName : getName(); }
    public Poi getPoi() { return poi; }
    public void setPoi(Poi poi) { this.poi = poi; }

    /** Parcelled whole, through its Serializable form (lists of saved places go in broadcasts). */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeSerializable(this); }

    public static final Creator<MyPlace> CREATOR = new Creator<MyPlace>() {
        @Override
        public MyPlace createFromParcel(Parcel in) { return (MyPlace) in.readSerializable(); }

        @Override
        public MyPlace[] newArray(int size) { return new MyPlace[size]; }
    };
}

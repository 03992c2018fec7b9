/*
 * Holds one traffic incident attached to a link, in public fields that Gson fills from JSON and
 * that Android's Parcel mechanism copies. Gson reads the id field from the JSON key incidentId and
 * every other field from a key of its own name. writeToParcel and the private Parcel constructor
 * handle the fields in one shared order. CREATOR lets TrafficResponseLink rebuild its incidents
 * array with createTypedArray. Because the fields are public, direct assignment and the setters
 * change the same state, and neither path validates anything.
 */
package com.zendania.android.iawebservices.model.rest.traffic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * POJO to hold an incident of a traffic response link from the IA server
 */
public class TrafficResponseLinkIncident implements Parcelable {
    /**
     * Maps the JSON key incidentId onto id, so the getter and setter use the name id while the
     * JSON uses incidentId.
     */
    @SerializedName("incidentId")
    public int id;
    public int rank;
    public int pointTmcLocationCode;
    public int previousTMCLocationCode;
    /**
     * Kept as the raw JSON string. Nothing here parses it, and a missing key leaves it null, which
     * the parcel round trip keeps as null.
     */
    public String messageTimeStamp;
    /**
     * Each of these six event-code fields is parcelled as its own int. A key absent from the JSON
     * leaves its field at 0, and that 0 survives the parcel round trip unchanged.
     */
    public int eventCode;
    public int eventCode2;
    public int eventCode3;
    public int eventCode4;
    public int eventCode5;
    public int eventCode6;
    public int fromTmcLocationId;
    public int toTmcLocationId;
    public int locationTableNumber;
    public int dir;
    public double latitude;
    public double longitude;
    /**
     * Parcelled as one byte, 1 for true and 0 for false, and read back as true for any nonzero
     * byte.
     */
    public boolean biDirectional;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }


    public int getPointTmcLocationCode() {
        return pointTmcLocationCode;
    }

    public void setPointTmcLocationCode(int pointTmcLocationCode) {
        this.pointTmcLocationCode = pointTmcLocationCode;
    }

    public int getPreviousTMCLocationCode() {
        return previousTMCLocationCode;
    }

    public void setPreviousTMCLocationCode(int previousTMCLocationCode) {
        this.previousTMCLocationCode = previousTMCLocationCode;
    }

    public String getMessageTimeStamp() {
        return messageTimeStamp;
    }

    public void setMessageTimeStamp(String messageTimeStamp) {
        this.messageTimeStamp = messageTimeStamp;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getEventCode2() {
        return eventCode2;
    }

    public void setEventCode2(int eventCode2) {
        this.eventCode2 = eventCode2;
    }

    public int getEventCode3() {
        return eventCode3;
    }

    public void setEventCode3(int eventCode3) {
        this.eventCode3 = eventCode3;
    }

    public int getEventCode4() {
        return eventCode4;
    }

    public void setEventCode4(int eventCode4) {
        this.eventCode4 = eventCode4;
    }

    public int getEventCode5() {
        return eventCode5;
    }


    public void setEventCode5(int eventCode5) {
        this.eventCode5 = eventCode5;
    }

    public int getEventCode6() {
        return eventCode6;
    }

    public void setEventCode6(int eventCode6) {
        this.eventCode6 = eventCode6;
    }

    public int getFromTmcLocationId() {
        return fromTmcLocationId;
    }

    public void setFromTmcLocationId(int fromTmcLocationId) {
        this.fromTmcLocationId = fromTmcLocationId;
    }

    public int getToTmcLocationId() {
        return toTmcLocationId;
    }


    public void setToTmcLocationId(int toTmcLocationId) {
        this.toTmcLocationId = toTmcLocationId;
    }

    public int getLocationTableNumber() {
        return locationTableNumber;
    }

    public void setLocationTableNumber(int locationTableNumber) {
        this.locationTableNumber = locationTableNumber;
    }

    public int getDir() {
        return dir;
    }


    public void setDir(int dir) {
        this.dir = dir;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isBiDirectional() {
        return biDirectional;
    }

    public void setBiDirectional(boolean biDirectional) {
        this.biDirectional = biDirectional;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor field for field. Each incident is also
        // written inside TrafficResponseLink's typed incidents array, so a mismatch corrupts
        // everything read after it from the same parcel.
        dest.writeInt(this.id);
        dest.writeInt(this.rank);
        dest.writeInt(this.pointTmcLocationCode);
        dest.writeInt(this.previousTMCLocationCode);
        dest.writeString(this.messageTimeStamp);
        dest.writeInt(this.eventCode);
        dest.writeInt(this.eventCode2);
        dest.writeInt(this.eventCode3);
        dest.writeInt(this.eventCode4);
        dest.writeInt(this.eventCode5);
        dest.writeInt(this.eventCode6);
        dest.writeInt(this.fromTmcLocationId);
        dest.writeInt(this.toTmcLocationId);
        dest.writeInt(this.locationTableNumber);
        dest.writeInt(this.dir);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeByte(this.biDirectional ? (byte) 1 : (byte) 0);
    }

    /**
     * Must be declared explicitly, because the private Parcel constructor removes the implicit
     * default one. Gson and callers create instances through it.
     */
    public TrafficResponseLinkIncident() {
    }

    /**
     * Reads fields back in writeToParcel's order and is reached only through CREATOR.
     */
    private TrafficResponseLinkIncident(Parcel in) {
        this.id = in.readInt();
        this.rank = in.readInt();
        this.pointTmcLocationCode = in.readInt();
        this.previousTMCLocationCode = in.readInt();
        this.messageTimeStamp = in.readString();
        this.eventCode = in.readInt();
        this.eventCode2 = in.readInt();
        this.eventCode3 = in.readInt();
        this.eventCode4 = in.readInt();
        this.eventCode5 = in.readInt();
        this.eventCode6 = in.readInt();
        this.fromTmcLocationId = in.readInt();
        this.toTmcLocationId = in.readInt();
        this.locationTableNumber = in.readInt();
        this.dir = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.biDirectional = in.readByte() != 0;
    }

    /**
     * TrafficResponseLink passes this to createTypedArray to rebuild its incidents. Android also
     * finds it by name when an incident is unparcelled directly.
     */
    public static final Creator<TrafficResponseLinkIncident> CREATOR = new Creator<TrafficResponseLinkIncident>() {
        public TrafficResponseLinkIncident createFromParcel(Parcel source) {
            return new TrafficResponseLinkIncident(source);
        }

        // Returns an array of null slots, which the Parcel reading code fills afterwards.
        public TrafficResponseLinkIncident[] newArray(int size) {
            return new TrafficResponseLinkIncident[size];
        }
    };
}

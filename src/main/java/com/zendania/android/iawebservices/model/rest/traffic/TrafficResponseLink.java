/*
 * Holds one link of a traffic response as plain fields that Gson fills from JSON and that
 * Android's Parcel mechanism copies between components. Gson binds each field by its own name,
 * except the four coordinates, whose JSON keys are renamed by @SerializedName. writeToParcel
 * writes every field in a fixed order, and the private Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The incidents array is written and rebuilt element
 * by element through TrafficResponseLinkIncident's own writeToParcel and CREATOR. The getters and
 * setters only read and assign fields, with no checks and no copies.
 */
package com.zendania.android.iawebservices.model.rest.traffic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * POJO to hold a link of the traffic response from the IA server
 */
public class TrafficResponseLink implements Parcelable {
    /**
     * Every field from here on is written to and read from the parcel in this declared order, so a
     * new field also needs matching lines at the same position in writeToParcel and in the Parcel
     * constructor.
     */
    private int id;
    private int fromTmcLocationCode;
    private int toTmcLocationCode;
    private int locationTableNumber;
    private String roadName;
    private String fromName;
    private String toName;
    private double speed;
    private double travelTime;
    private int freeFlowSpeed;
    private int freeFlowTraverseTime;
    private int superLinkId;
    private int congestionLevel;
    private double linkLength;
    /**
     * This field and the next three coordinates are read from the shorter JSON keys fromLat,
     * fromLon, toLat and toLon. Renaming the Java fields keeps that mapping, but changing the
     * annotations changes which keys Gson reads.
     */
    @SerializedName("fromLat")
    private double fromLatitude;
    @SerializedName("fromLon")
    private double fromLongitude;
    @SerializedName("toLat")
    private double toLatitude;
    @SerializedName("toLon")
    private double toLongitude;
    private int controlledAccess;
    private double improvementSlope;
    private String trend;
    private int deltaTravelTime;
    private int freeFlowTravelTime;

    /**
     * These flags and the fields after them have no annotation, so Gson fills them only when the
     * JSON carries keys with exactly these names. Otherwise they keep Java defaults: false, 0 or
     * 0.0.
     */
    private boolean isPopulated;
    private boolean isFaked;

    private int routeIndex;
    private double percentageOfLinkCovered;

    private boolean fromIsMajorRoad;
    private boolean toIsMajorRoad;
    private boolean fromIsTurn;
    private boolean toIsTurn;

    /**
     * Stays null when the JSON has no incidents key. Because it is parcelled as a typed array, a
     * null array comes back as null and an empty array comes back as empty.
     */
    private TrafficResponseLinkIncident[] incidents;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFromTmcLocationCode() {
        return fromTmcLocationCode;
    }

    public void setFromTmcLocationCode(int fromTmcLocationCode) {
        this.fromTmcLocationCode = fromTmcLocationCode;

    }

    public int getToTmcLocationCode() {
        return toTmcLocationCode;
    }

    public void setToTmcLocationCode(int toTmcLocationCode) {
        this.toTmcLocationCode = toTmcLocationCode;

    }

    public int getLocationTableNumber() {
        return locationTableNumber;
    }

    public void setLocationTableNumber(int locationTableNumber) {
        this.locationTableNumber = locationTableNumber;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {

        this.speed = speed;
    }

    public double getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(double travelTime) {

        this.travelTime = travelTime;
    }

    public int getFreeFlowSpeed() {
        return freeFlowSpeed;
    }

    public void setFreeFlowSpeed(int freeFlowSpeed) {

        this.freeFlowSpeed = freeFlowSpeed;
    }

    public int getFreeFlowTraverseTime() {
        return freeFlowTraverseTime;
    }

    public void setFreeFlowTraverseTime(int freeFlowTraverseTime) {
        this.freeFlowTraverseTime = freeFlowTraverseTime;
    }

    public int getSuperLinkId() {
        return superLinkId;
    }

    public void setSuperLinkId(int superLinkId) {
        this.superLinkId = superLinkId;
    }

    public int getCongestionLevel() {
        return congestionLevel;
    }

    public void setCongestionLevel(int congestionLevel) {

        this.congestionLevel = congestionLevel;
    }

    public double getLinkLength() {
        return linkLength;
    }

    public void setLinkLength(double linkLength) {

        this.linkLength = linkLength;
    }

    public double getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(double fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public double getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(double fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public double getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(double toLatitude) {
        this.toLatitude = toLatitude;
    }

    public double getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(double toLongitude) {
        this.toLongitude = toLongitude;
    }

    public int getControlledAccess() {
        return controlledAccess;
    }

    public void setControlledAccess(int controlledAccess) {

        this.controlledAccess = controlledAccess;
    }

    public double getImprovementSlope() {
        return improvementSlope;
    }

    public void setImprovementSlope(double improvementSlope) {

        this.improvementSlope = improvementSlope;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {

        this.trend = trend;
    }

    public int getDeltaTravelTime() {
        return deltaTravelTime;
    }

    public void setDeltaTravelTime(int deltaTravelTime) {
        this.deltaTravelTime = deltaTravelTime;
    }

    public int getFreeFlowTravelTime() {
        return freeFlowTravelTime;
    }

    public void setFreeFlowTravelTime(int freeFlowTravelTime) {
        this.freeFlowTravelTime = freeFlowTravelTime;
    }

    public TrafficResponseLinkIncident[] getIncidents() {
        return incidents;
    }

    public void setIncidents(TrafficResponseLinkIncident[] incidents) {
        // Stores the caller's array itself, so later changes to that array show through
        // getIncidents and are included in the next parcel write.
        this.incidents = incidents;
    }

    public boolean isPopulated() {
        return isPopulated;
    }

    public void setPopulated(boolean isPopulated) {
        this.isPopulated = isPopulated;
    }

    public boolean isFaked() {
        return isFaked;
    }

    public void setFaked(boolean isFaked) {
        this.isFaked = isFaked;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public double getPercentageOfLinkCovered() {
        return percentageOfLinkCovered;
    }

    public void setPercentageOfLinkCovered(double percentageOfLinkCovered) {
        this.percentageOfLinkCovered = percentageOfLinkCovered;
    }

    public boolean isFromIsMajorRoad() {
        return fromIsMajorRoad;
    }

    public void setFromIsMajorRoad(boolean fromIsMajorRoad) {
        this.fromIsMajorRoad = fromIsMajorRoad;
    }

    public boolean isToIsMajorRoad() {
        return toIsMajorRoad;
    }

    public void setToIsMajorRoad(boolean toIsMajorRoad) {
        this.toIsMajorRoad = toIsMajorRoad;
    }

    public boolean isFromIsTurn() {
        return fromIsTurn;
    }

    public void setFromIsTurn(boolean fromIsTurn) {
        this.fromIsTurn = fromIsTurn;
    }

    public boolean isToIsTurn() {
        return toIsTurn;
    }

    public void setToIsTurn(boolean toIsTurn) {
        this.toIsTurn = toIsTurn;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only special content
        // this bitmask reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this write sequence is the whole layout. For
        // example, swapping speed and travelTime here but not in the constructor would silently
        // exchange the two values. Adding a line here without its matching read would shift every
        // later read.
        dest.writeInt(this.id);
        dest.writeInt(this.fromTmcLocationCode);
        dest.writeInt(this.toTmcLocationCode);
        dest.writeInt(this.locationTableNumber);
        dest.writeString(this.roadName);
        dest.writeString(this.fromName);
        dest.writeString(this.toName);
        dest.writeDouble(this.speed);
        dest.writeDouble(this.travelTime);
        dest.writeInt(this.freeFlowSpeed);
        dest.writeInt(this.freeFlowTraverseTime);
        dest.writeInt(this.superLinkId);
        dest.writeInt(this.congestionLevel);
        dest.writeDouble(this.linkLength);
        dest.writeDouble(this.fromLatitude);
        dest.writeDouble(this.fromLongitude);
        dest.writeDouble(this.toLatitude);
        dest.writeDouble(this.toLongitude);
        dest.writeInt(this.controlledAccess);
        dest.writeDouble(this.improvementSlope);
        dest.writeString(this.trend);
        dest.writeInt(this.deltaTravelTime);
        dest.writeInt(this.freeFlowTravelTime);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isPopulated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFaked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.routeIndex);
        dest.writeDouble(this.percentageOfLinkCovered);
        dest.writeByte(this.fromIsMajorRoad ? (byte) 1 : (byte) 0);
        dest.writeByte(this.toIsMajorRoad ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fromIsTurn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.toIsTurn ? (byte) 1 : (byte) 0);
        // Writes the array length, then each incident through its own writeToParcel with the same
        // flags. A null array is written as a length of -1.
        dest.writeTypedArray(this.incidents, flags);
    }

    /**
     * Must be declared explicitly, because declaring the private Parcel constructor removes Java's
     * implicit no-arg one. Gson and callers create instances through it, with every field left at
     * its default.
     */
    public TrafficResponseLink() {
    }

    /**
     * Reachable only through CREATOR. It reads the fields with the same types and in exactly the
     * order that writeToParcel wrote them.
     */
    private TrafficResponseLink(Parcel in) {
        this.id = in.readInt();
        this.fromTmcLocationCode = in.readInt();
        this.toTmcLocationCode = in.readInt();
        this.locationTableNumber = in.readInt();
        this.roadName = in.readString();
        this.fromName = in.readString();
        this.toName = in.readString();
        this.speed = in.readDouble();
        this.travelTime = in.readDouble();
        this.freeFlowSpeed = in.readInt();
        this.freeFlowTraverseTime = in.readInt();
        this.superLinkId = in.readInt();
        this.congestionLevel = in.readInt();
        this.linkLength = in.readDouble();
        this.fromLatitude = in.readDouble();
        this.fromLongitude = in.readDouble();
        this.toLatitude = in.readDouble();
        this.toLongitude = in.readDouble();
        this.controlledAccess = in.readInt();
        this.improvementSlope = in.readDouble();
        this.trend = in.readString();
        this.deltaTravelTime = in.readInt();
        this.freeFlowTravelTime = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written for each flag.
        this.isPopulated = in.readByte() != 0;
        this.isFaked = in.readByte() != 0;
        this.routeIndex = in.readInt();
        this.percentageOfLinkCovered = in.readDouble();
        this.fromIsMajorRoad = in.readByte() != 0;
        this.toIsMajorRoad = in.readByte() != 0;
        this.fromIsTurn = in.readByte() != 0;
        this.toIsTurn = in.readByte() != 0;
        // Rebuilds incidents through TrafficResponseLinkIncident.CREATOR and returns null when -1
        // was written for a null array.
        this.incidents = in.createTypedArray(TrafficResponseLinkIncident.CREATOR);
    }

    /**
     * Android finds this static field by name to rebuild links from a Parcel, including when links
     * are parcelled inside typed arrays or lists.
     */
    public static final Creator<TrafficResponseLink> CREATOR = new Creator<TrafficResponseLink>() {
        public TrafficResponseLink createFromParcel(Parcel source) {
            return new TrafficResponseLink(source);
        }

        // Returns an array of null slots, which the Parcel reading code fills afterwards.
        public TrafficResponseLink[] newArray(int size) {
            return new TrafficResponseLink[size];
        }
    };
}

/*
 * Collects the inputs of a traffic query: start and end coordinates, optional waypoints, current
 * speed and bearing, route and traffic type, three avoidance flags, and identifiers for the
 * client, device and session. The fields are public and also have getters and setters, so callers
 * can write them either way.
 */
package com.zendania.android.iawebservices.model.rest.traffic;

import com.google.gson.annotations.SerializedName;

public class TrafficRequest {

    /**
     * Gson leaves null string fields out of its output by default but always writes primitive
     * fields, so an unset number goes out as 0 and an unset flag as false.
     */
    public String application;
    public String deviceId;
    public String clientRequestId;
    public int speed;
    public int bearing;
    /**
     * This is a free String rather than the RouteType enum, so no value is checked here.
     */
    public String routeType;
    public String trafficType;
    public boolean avoidTollway;
    public boolean avoidClosedRoad;
    public boolean avoidFreeway;
    public String sessionId;

    /**
     * Only the four coordinate fields have short JSON keys; every other field is written under its
     * Java name.
     */
    @SerializedName("fromLat")
    public double fromLatitude;

    @SerializedName("fromLon")
    public double fromLongitude;

    @SerializedName("toLat")
    public double toLatitude;

    @SerializedName("toLon")
    public double toLongitude;

    // Each pair of (Latitude, Longitude) coordinates are given consecutively
    // e.g. [lat1 lon1 lat2 lon2 ...]
    public double[] waypoints;

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientRequestId() {
        return clientRequestId;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getBearing() {
        return bearing;
    }

    public void setBearing(int bearing) {
        this.bearing = bearing;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getTrafficType() {
        return trafficType;
    }

    public void setTrafficType(String trafficType) {
        this.trafficType = trafficType;
    }

    public boolean isAvoidTollway() {
        return avoidTollway;
    }

    public void setAvoidTollway(boolean avoidTollway) {
        this.avoidTollway = avoidTollway;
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

    /**
     * Returns the array itself, not a copy, so edits by the caller change the request; an array of
     * length 4 such as [48.1, 11.5, 48.2, 11.6] holds two waypoints, and a null array is left out
     * of the JSON.
     */
    public double[] getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(double[] waypoints) {
        this.waypoints = waypoints;
    }

    public boolean isAvoidClosedRoad() {
        return avoidClosedRoad;
    }

    public void setAvoidClosedRoad(boolean avoidClosedRoad) {
        this.avoidClosedRoad = avoidClosedRoad;
    }

    public boolean isAvoidFreeway() {
        return avoidFreeway;
    }

    public void setAvoidFreeway(boolean avoidFreeway) {
        this.avoidFreeway = avoidFreeway;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

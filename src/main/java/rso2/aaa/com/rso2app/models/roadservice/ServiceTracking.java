/*
 * Holds the result of a service tracking lookup as a ServiceTracking that owns a list of Call
 * records, each of which may point to a TowDestination. All three types are plain mutable holders:
 * every setter stores the value it is given and every getter returns the stored value unchanged,
 * with no checks, parsing or defaults beyond the list starting as null. Call and TowDestination
 * are non-static inner classes, so each instance must be created through an enclosing
 * ServiceTracking, as in tracking.new Call(), and keeps a reference to it. Many fields are typed
 * Object, so their runtime type is whatever was assigned.
 */
package rso2.aaa.com.rso2app.models.roadservice;

import java.util.List;

public class ServiceTracking {

    /**
     * Starts as null rather than an empty list, so getCalls returns null until setCalls runs and
     * callers must check for null before iterating or calling size().
     */
    private List<Call> calls = null;

    public List<Call> getCalls() {
        return calls;
    }

    /**
     * Stores the caller's list itself, not a copy, so later adds or removes on that list show
     * through getCalls; passing null puts the holder back to its initial state.
     */
    public void setCalls(List<Call> calls) {
        this.calls = calls;
    }

    /**
     * Because this is an inner class, a TowDestination cannot be built with a plain new outside an
     * instance context; it needs an existing ServiceTracking, and every instance holds a hidden
     * reference to that outer object.
     */
    public class TowDestination {

        private Object location;
        /**
         * Latitude and longitude are Object here, unlike the Double coordinates in Call, so a
         * reader must check the runtime type before treating them as numbers; a value set as a
         * String, for example, comes back as that String.
         */
        private Object lat;
        private Object lon;

        public Object getLocation() {
            return location;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public Object getLat() {
            return lat;
        }

        public void setLat(Object lat) {
            this.lat = lat;
        }

        public Object getLon() {
            return lon;
        }

        public void setLon(Object lon) {
            this.lon = lon;
        }

    }

    /**
     * One entry of the calls list; like TowDestination it is an inner class, so creating one needs
     * an enclosing ServiceTracking, as in tracking.new Call(), even though nothing in Call reads
     * the outer instance.
     */
    public class Call {

        private String callNumber;
        /**
         * Dates and times in this class are kept as the raw values they were set with: callDate,
         * eta, etaDateTime and gpsTimestamp are Strings while receiveTime and driverGPSTime are
         * Object, and nothing here parses or compares them.
         */
        private String callDate;
        private String callState;
        private Object problemDescription;
        private Object garageName;
        private String carMake;
        private String carModel;
        private String carYear;
        private String carColor;
        private String breakDownLocation;
        private String breakDownCity;
        private Object crossStreet;
        private Object locationDescription;
        private String direction;
        private String eta;
        private Object receiveTime;
        /**
         * Coordinates and accuracy use wrapper types, so each is null until set; unboxing an unset
         * value, as in double lat = call.getBreakDownLatitude(), throws NullPointerException.
         */
        private Double breakDownLatitude;
        private Double breakDownLongitude;
        private Integer breakDownAccuracy;
        /**
         * Driver coordinates are Double like the breakdown coordinates, so a driver position keeps
         * its fractional degrees.
         */
        private Double driverLatitude;
        private Double driverLongitude;
        private Integer driverGPSAccuracy;
        private Object driverGPSTime;
        /**
         * Integer with no unit or range enforced; any value, including null or a negative number,
         * is stored as given.
         */
        private Integer nextUpdate;
        private Object alertMessage;
        private String servicingClubCode;
        private Object deviceID;
        private Object deviceType;
        private Object driverCode;
        private Object driverName;
        private String trackingToken;
        private String etaDateTime;
        private String gpsTimestamp;
        private Object d3DriverId;
        private Object d3FacilityId;
        /**
         * The two codes have different types, String and Object, so code that handles both cannot
         * treat pacesetterCode2 as a String without a cast or a type check.
         */
        private String pacesetterCode1;
        private Object pacesetterCode2;
        private String pta;
        /**
         * Written as ServiceTracking.TowDestination here and as plain TowDestination in the
         * accessors; both name the same nested type, since the inner class is in scope inside
         * Call.
         */
        private ServiceTracking.TowDestination towDestination;

        public String getCallNumber() {
            return callNumber;
        }

        public void setCallNumber(String callNumber) {
            this.callNumber = callNumber;
        }

        public String getCallDate() {
            return callDate;
        }

        public void setCallDate(String callDate) {
            this.callDate = callDate;
        }

        public String getCallState() {
            return callState;
        }

        public void setCallState(String callState) {
            this.callState = callState;
        }

        public Object getProblemDescription() {
            return problemDescription;
        }

        public void setProblemDescription(Object problemDescription) {
            this.problemDescription = problemDescription;
        }

        public Object getGarageName() {
            return garageName;
        }

        public void setGarageName(Object garageName) {
            this.garageName = garageName;
        }

        public String getCarMake() {
            return carMake;
        }

        public void setCarMake(String carMake) {
            this.carMake = carMake;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getCarYear() {
            return carYear;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public String getBreakDownLocation() {
            return breakDownLocation;
        }

        public void setBreakDownLocation(String breakDownLocation) {
            this.breakDownLocation = breakDownLocation;
        }

        public String getBreakDownCity() {
            return breakDownCity;
        }

        public void setBreakDownCity(String breakDownCity) {
            this.breakDownCity = breakDownCity;
        }

        public Object getCrossStreet() {
            return crossStreet;
        }

        public void setCrossStreet(Object crossStreet) {
            this.crossStreet = crossStreet;
        }

        public Object getLocationDescription() {
            return locationDescription;
        }

        public void setLocationDescription(Object locationDescription) {
            this.locationDescription = locationDescription;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getEta() {
            return eta;
        }

        public void setEta(String eta) {
            this.eta = eta;
        }

        public Object getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(Object receiveTime) {
            this.receiveTime = receiveTime;
        }

        public TowDestination getTowDestination() {
            return towDestination;
        }

        /**
         * Stores the reference as given, so the Call and the caller share one TowDestination and
         * changes to it through either are seen by both; null is accepted.
         */
        public void setTowDestination(TowDestination towDestination) {
            this.towDestination = towDestination;
        }

        public Double getBreakDownLatitude() {
            return breakDownLatitude;
        }

        public void setBreakDownLatitude(Double breakDownLatitude) {
            this.breakDownLatitude = breakDownLatitude;
        }

        public Double getBreakDownLongitude() {
            return breakDownLongitude;
        }

        public void setBreakDownLongitude(Double breakDownLongitude) {
            this.breakDownLongitude = breakDownLongitude;
        }

        public Integer getBreakDownAccuracy() {
            return breakDownAccuracy;
        }

        public void setBreakDownAccuracy(Integer breakDownAccuracy) {
            this.breakDownAccuracy = breakDownAccuracy;
        }

        /**
         * Like the breakdown coordinates, this returns null until setDriverLatitude has been
         * called, so callers comparing driver and breakdown positions must handle either side
         * being absent.
         */
        public Double getDriverLatitude() {
            return driverLatitude;
        }

        public void setDriverLatitude(Double driverLatitude) {
            this.driverLatitude = driverLatitude;
        }

        public Double getDriverLongitude() {
            return driverLongitude;
        }

        public void setDriverLongitude(Double driverLongitude) {
            this.driverLongitude = driverLongitude;
        }

        public Integer getDriverGPSAccuracy() {
            return driverGPSAccuracy;
        }

        public void setDriverGPSAccuracy(Integer driverGPSAccuracy) {
            this.driverGPSAccuracy = driverGPSAccuracy;
        }

        public Object getDriverGPSTime() {
            return driverGPSTime;
        }

        public void setDriverGPSTime(Object driverGPSTime) {
            this.driverGPSTime = driverGPSTime;
        }

        public Integer getNextUpdate() {
            return nextUpdate;
        }

        public void setNextUpdate(Integer nextUpdate) {
            this.nextUpdate = nextUpdate;
        }

        public Object getAlertMessage() {
            return alertMessage;
        }

        public void setAlertMessage(Object alertMessage) {
            this.alertMessage = alertMessage;
        }

        public String getServicingClubCode() {
            return servicingClubCode;
        }

        public void setServicingClubCode(String servicingClubCode) {
            this.servicingClubCode = servicingClubCode;
        }

        public Object getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(Object deviceID) {
            this.deviceID = deviceID;
        }

        public Object getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(Object deviceType) {
            this.deviceType = deviceType;
        }

        public Object getDriverCode() {
            return driverCode;
        }

        public void setDriverCode(Object driverCode) {
            this.driverCode = driverCode;
        }

        public Object getDriverName() {
            return driverName;
        }

        public void setDriverName(Object driverName) {
            this.driverName = driverName;
        }

        public String getTrackingToken() {
            return trackingToken;
        }

        public void setTrackingToken(String trackingToken) {
            this.trackingToken = trackingToken;
        }

        public String getEtaDateTime() {
            return etaDateTime;
        }

        public void setEtaDateTime(String etaDateTime) {
            this.etaDateTime = etaDateTime;
        }

        public String getGpsTimestamp() {
            return gpsTimestamp;
        }

        public void setGpsTimestamp(String gpsTimestamp) {
            this.gpsTimestamp = gpsTimestamp;
        }

        /**
         * Returned as Object with whatever runtime type was set; nothing here converts it to a
         * String or number.
         */
        public Object getD3DriverId() {
            return d3DriverId;
        }

        public void setD3DriverId(Object d3DriverId) {
            this.d3DriverId = d3DriverId;
        }

        public Object getD3FacilityId() {
            return d3FacilityId;
        }

        public void setD3FacilityId(Object d3FacilityId) {
            this.d3FacilityId = d3FacilityId;
        }

        public String getPacesetterCode1() {
            return pacesetterCode1;
        }

        public void setPacesetterCode1(String pacesetterCode1) {
            this.pacesetterCode1 = pacesetterCode1;
        }

        public Object getPacesetterCode2() {
            return pacesetterCode2;
        }

        public void setPacesetterCode2(Object pacesetterCode2) {
            this.pacesetterCode2 = pacesetterCode2;
        }

        public String getPta() {
            return pta;
        }

        public void setPta(String pta) {
            this.pta = pta;
        }

    }
}

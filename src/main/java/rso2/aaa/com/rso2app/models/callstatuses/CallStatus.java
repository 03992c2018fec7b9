/*
 * Holds one service call's details as mutable fields with plain getters and setters. These include
 * identifiers and tokens, status text, provider and club values, the vehicle, the breakdown
 * location, the tow destination and an estimated arrival. A nested DriverData record carries
 * identity, position and accuracy fields. No method validates, converts or derives a value. Dates,
 * times and statuses stay as the exact text stored, and every field reads back null until its
 * setter runs.
 */
package rso2.aaa.com.rso2app.models.callstatuses;

import rso2.aaa.com.rso2app.models.roadservice.BreakdownLocation;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicle;
import rso2.aaa.com.rso2app.models.servicetracking.TowDestination;

public class CallStatus {

    /**
     * Every field here is independent, and no setter checks or updates any other field.
     */
    private String callId;
    private String callDate;
    /**
     * The three tokens are separate strings. Setting one leaves the other two unchanged.
     */
    private String callToken;
    private String updateToken;
    private String trackToken;
    /**
     * The status is free text rather than an enum, so any comparison against it must match the
     * exact stored string.
     */
    private String callStatus;
    private String pta;
    private String servicingClub;
    private String pacesetterCode;
    private String serviceProvider;
    private MemberVehicle vehicle;
    private BreakdownLocation breakdownLocation;
    /**
     * This eta is separate from DriverData's own eta field. Nothing keeps the two in step, so they
     * can differ or one can be null.
     */
    private String eta;
    private TowDestination towDestination;
    private DriverData driverData;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getCallToken() {
        return callToken;
    }

    public void setCallToken(String callToken) {
        this.callToken = callToken;
    }

    public String getUpdateToken() {
        return updateToken;
    }

    public void setUpdateToken(String updateToken) {
        this.updateToken = updateToken;
    }

    public String getTrackToken() {
        return trackToken;
    }

    public void setTrackToken(String trackToken) {
        this.trackToken = trackToken;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getPta() {
        return pta;
    }

    public void setPta(String pta) {
        this.pta = pta;
    }

    public String getServicingClub() {
        return servicingClub;
    }

    public void setServicingClub(String servicingClub) {
        this.servicingClub = servicingClub;
    }

    public String getPacesetterCode() {
        return pacesetterCode;
    }

    public void setPacesetterCode(String pacesetterCode) {
        this.pacesetterCode = pacesetterCode;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public MemberVehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(MemberVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public BreakdownLocation getBreakdownLocation() {
        return breakdownLocation;
    }

    public void setBreakdownLocation(BreakdownLocation breakdownLocation) {
        this.breakdownLocation = breakdownLocation;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public TowDestination getTowDestination() {
        return towDestination;
    }

    public void setTowDestination(TowDestination towDestination) {
        this.towDestination = towDestination;
    }

    public DriverData getDriverData() {
        return driverData;
    }

    public void setDriverData(DriverData driverData) {
        this.driverData = driverData;
    }

    /**
     * This is a non-static inner class, so each DriverData instance needs an enclosing CallStatus.
     * Outside the class it is created as callStatus.new DriverData(), and it holds a reference to
     * that outer object.
     */
    public class DriverData {

        private String code;
        private String eta;
        private String facilityId;
        /**
         * gpsAccuracy is a boxed Integer and may be null. Unboxing it into an int when null throws
         * NullPointerException.
         */
        private Integer gpsAccuracy;
        /**
         * The GPS time is kept as unparsed text. No method here converts it to a date or checks
         * its format.
         */
        private String gpsTimeTime;
        private String id;
        /**
         * lat and lon are boxed Doubles and stay null until set. Read them into double only after
         * a null check, or the unboxing throws.
         */
        private Double lat;
        private Double lon;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Integer getGpsAccuracy() {
            return gpsAccuracy;
        }

        public void setGpsAccuracy(Integer gpsAccuracy) {
            this.gpsAccuracy = gpsAccuracy;
        }

        public String getGpsTimeTime() {
            return gpsTimeTime;
        }

        public void setGpsTimeTime(String gpsTimeTime) {
            this.gpsTimeTime = gpsTimeTime;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLon() {
            return lon;
        }

        public void setLon(Double lon) {
            this.lon = lon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEta() {
            return eta;
        }

        public void setEta(String eta) {
            this.eta = eta;
        }

        public String getFacilityId() {
            return facilityId;
        }

        public void setFacilityId(String facilityId) {
            this.facilityId = facilityId;
        }

    }

}

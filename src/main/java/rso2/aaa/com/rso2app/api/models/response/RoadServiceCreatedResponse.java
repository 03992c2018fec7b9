/*
 * Holds the body returned when a road-service call is created. RoadServiceCallApis2 fills it with
 * Gson, which matches JSON keys to these field names by reflection. Every field is a String, and
 * any key missing from the body leaves its field null. The getters and setters only read and write
 * the fields.
 */
package rso2.aaa.com.rso2app.api.models.response;

/**
 * No serialized-name mapping is declared, so renaming a field changes which JSON key it reads.
 */
public class RoadServiceCreatedResponse {

    private String callDate;

    private String callId;

    private String callToken;

    private String servicingClub;

    private String callStatus;

    /**
     * pta and ptaInLocalTime are kept as the raw strings received; no parsing or time-zone
     * conversion happens here.
     */
    private String pta;

    private String ptaInLocalTime;

    private String updateToken;

    private String trackToken;

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallToken() {
        return callToken;
    }

    public void setCallToken(String callToken) {
        this.callToken = callToken;
    }

    public String getServicingClub() {
        return servicingClub;
    }

    public void setServicingClub(String servicingClub) {
        this.servicingClub = servicingClub;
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

    public String getPtaInLocalTime() {
        return ptaInLocalTime;
    }

    public void setPtaInLocalTime(String ptaInLocalTime) {
        this.ptaInLocalTime = ptaInLocalTime;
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
}

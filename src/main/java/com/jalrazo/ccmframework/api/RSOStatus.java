package com.jalrazo.ccmframework.api;

import android.text.TextUtils;

import org.joda.time.DateTime;

/**
 * Holds the status of an RSO request.
 */
public class RSOStatus {
    /**
     * The actual status of the RSO call.  Uses status codes to determine new status
     */
    private StatusEnum status;

    /**
     * The request ID returned by RSO
     */
    private String requestID;

    /**
     * The date of the last call made to RSO
     */
    private DateTime rsoCallDate;

    /**
     * The latest estimated time of arrival
     */
    private String rsoETA;

    /**
     * The latest estimated time of arrival as a DateTime
     */
    private DateTime rsoETADate;

    /**
     * Status stays NOT_SET until a known code or setNOCallStatus() changes it.
     */
    public RSOStatus() {
        status = StatusEnum.NOT_SET;
    }

    /**
     * Marks the request as having no call.
     */
    public void setNOCallStatus() {
        status = StatusEnum.NO_CALL;
    }

    /**
     * Maps a two-letter RSO code to StatusEnum. Matching is case-sensitive. Null, empty or unknown
     * codes leave the current status unchanged. Some codes share a status: DI and AC both give
     * ASSIGNED, and SP, RE and AS all give REQUEST_RECEIVED.
     */
    public void setStatus(final String newStatusCode) {
        if (!TextUtils.isEmpty(newStatusCode)) {
            switch (newStatusCode) {
                case "DI":
                case "AC":
                    status = StatusEnum.ASSIGNED;
                    break;
                case "SP":
                    status = StatusEnum.REQUEST_RECEIVED;
                    break;
                case "ER":
                    status = StatusEnum.ENROUTE;
                    break;
                case "ET":
                    status = StatusEnum.ET_UPDATE;
                    break;
                case "OL":
                    status = StatusEnum.ARRIVED;
                    break;
                case "CL":
                    status = StatusEnum.COMPLETE;
                    break;
                case "CA":
                    status = StatusEnum.CANCELLED;
                    break;
                case "TW":
                    status = StatusEnum.TOWING;
                    break;
                case "RE":
                case "AS":
                    status = StatusEnum.REQUEST_RECEIVED;
                    break;
            }
        }
    }

    /**
     * The date the request was sent to RSO
     *
     * @return DateTime
     */
    public DateTime getCallDate() {
        return rsoCallDate;
    }

    /**
     * Get the ETA as a DateTime
     */
    public DateTime getETADateTime() {
        return rsoETADate;
    }

    /**
     * The date the request was sent to RSO,
     * <b>This is the same information as {@code getCallDate()}.</b>
     */
    public DateTime getRequestDate() {
        return rsoCallDate;
    }

    /**
     * Request ID of the request
     */
    public String getRequestID() {
        return requestID;
    }

    /**
     * The ETA string of the request
     */
    public String getRsoETA() {
        return rsoETA;
    }

    /**
     * The current status of the call
     */
    public StatusEnum getStatus() {
        return status;
    }

    /**
     * Set the DateTime object of the ETA
     *
     * @param etaDate DateTime object
     */
    public void setETADate(DateTime etaDate) {
        this.rsoETADate = etaDate;
    }

    /**
     * The date the request was sent to RSO
     */
    public void setRequestDate(DateTime requestDate) {
        this.rsoCallDate = requestDate;
    }

    /**
     * Set Request ID of the request
     */
    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    /**
     * String of the ETA
     *
     * @param rsoETA ETA string
     */
    public void setRsoETA(String rsoETA) {
        this.rsoETA = rsoETA;
    }

    /**
     * The different statuses that the request can be in
     */
    public enum StatusEnum {
        /**
         * getStatus() never returns null. The constructor sets NOT_SET and the setters assign only
         * these constants.
         */
        NOT_SET, REQUEST_RECEIVED, ASSIGNED, ENROUTE, ET_UPDATE, ARRIVED, TOWING, COMPLETE,
        CANCELLED, NO_CALL
    }
}

/*
 * Describes an error-log upload: seven string fields naming the app, command, device, date,
 * protocol and session, plus a list of Log entries. Gson maps the fields to JSON keys through
 * SerializedName, and the Parcelable methods let the same object pass between Android components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel carries no field names. The nested builder collects values through chained calls and
 * passes them by position to the full constructor.
 */
package com.zendania.android.iawebservices.model.rest.log;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ErrorLogEventRequest implements Parcelable {

    /**
     * The JSON key is lowercase appname, unlike the field name, so changing either side breaks the
     * mapping.
     */
    @SerializedName("appname")
    private String appName;

    @SerializedName("commandName")
    private String commandName;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("reportedDate")
    private String reportedDate;

    @SerializedName("protocolVersion")
    private String protocolVersion;

    @SerializedName("protocolName")
    private String protocolName;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("logs")
    private List<Log> logs;

    /**
     * Leaves every field null, for code that fills the object through setters or reflection.
     */
    public ErrorLogEventRequest() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getLogs
     * and in anything written afterwards.
     */
    public ErrorLogEventRequest(String appName, String commandName, String deviceType, String reportedDate, String protocolVersion, String protocolName, String sessionId, List<Log> logs) {
        this.appName = appName;
        this.commandName = commandName;
        this.deviceType = deviceType;
        this.reportedDate = reportedDate;
        this.protocolVersion = protocolVersion;
        this.protocolName = protocolName;
        this.sessionId = sessionId;
        this.logs = logs;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getReportedDate() {
        return reportedDate;
    }

    public void setReportedDate(String reportedDate) {
        this.reportedDate = reportedDate;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public void setLogs(List<Log> logs) {
        this.logs = logs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // App name through session id, then logs, is the exact read order the Parcel constructor
        // expects; a new field must be added at the same position in both places.
        dest.writeString(this.appName);
        dest.writeString(this.commandName);
        dest.writeString(this.deviceType);
        dest.writeString(this.reportedDate);
        dest.writeString(this.protocolVersion);
        dest.writeString(this.protocolName);
        dest.writeString(this.sessionId);
        dest.writeList(this.logs);
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and arrays of them, from a Parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<ErrorLogEventRequest> CREATOR = new Creator<ErrorLogEventRequest>() {
        @Override
        public ErrorLogEventRequest createFromParcel(Parcel source) {
            return new ErrorLogEventRequest(source);
        }

        @Override
        public ErrorLogEventRequest[] newArray(int size) {
            return new ErrorLogEventRequest[size];
        }
    };

    protected ErrorLogEventRequest(Parcel in) {
        this.appName = in.readString();
        this.commandName = in.readString();
        this.deviceType = in.readString();
        this.reportedDate = in.readString();
        this.protocolVersion = in.readString();
        this.protocolName = in.readString();
        this.sessionId = in.readString();
        // A new ArrayList is assigned before readList fills it, so the rebuilt object always holds
        // a non-null list of its own.
        this.logs = new ArrayList<Log>();
        // readList uses this class loader to load the classes of the parcelled elements.
        in.readList(this.logs, Log.class.getClassLoader());
    }

    /**
     * Each setter returns this so that calls can be chained; any value that is never set stays
     * null in the built request.
     */
    public static class ErrorLogEventRequestBuilder {

        private String appName;
        private String commandName;
        private String deviceType;
        private String reportedDate;
        private String protocolVersion;
        private String protocolName;
        private String sessionId;
        private List<Log> logs;

        public ErrorLogEventRequestBuilder() {
        }

        public ErrorLogEventRequestBuilder logs(final List<Log> logs) {
            this.logs = logs;
            return this;
        }

        public ErrorLogEventRequestBuilder appName(final String appName) {
            this.appName = appName;
            return this;
        }

        public ErrorLogEventRequestBuilder commandName(final String commandName) {
            this.commandName = commandName;
            return this;
        }

        public ErrorLogEventRequestBuilder deviceType(final String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public ErrorLogEventRequestBuilder reportedDate(final String reportedDate) {
            this.reportedDate = reportedDate;
            return this;
        }

        public ErrorLogEventRequestBuilder protocolVersion(final String protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        public ErrorLogEventRequestBuilder protocolName(final String protocolName) {
            this.protocolName = protocolName;
            return this;
        }

        public ErrorLogEventRequestBuilder sessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public ErrorLogEventRequest build() {
           // Arguments go by position into the eight-argument constructor, so their order must
           // match its parameter list; build can be called repeatedly, and each call gives a new
           // request from the current values.
           return new ErrorLogEventRequest(appName, commandName, deviceType, reportedDate, protocolVersion, protocolName, sessionId, logs);
        }

    }

}

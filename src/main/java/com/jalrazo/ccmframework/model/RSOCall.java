/*
 * Gson model of a call with date, id, status and nested driver data. The ETA accessors read and
 * write the nested DriverData's eta directly. getSampleCall builds a fixed example with status AS
 * and an ETA of 12:20 PM.
 */
package com.jalrazo.ccmframework.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RSOCall {

  @Expose
  @SerializedName("CallDate")
  private String callDate;
  @Expose
  @SerializedName("callId")
  private String callId;
  @Expose
  @SerializedName("callStatus")
  private String callStatus;
  /**
   * Starts non-null so getETA and setETA work before any data is set; setDriverData(null) or a
   * JSON null makes them throw NullPointerException.
   */
  @Expose
  @SerializedName("driverData")
  private DriverData driverData = new DriverData();

  public String getETA() {
    return driverData.eta;
  }

  public void setETA(String eta) {
    this.driverData.eta = eta;
  }

  public static RSOCall getSampleCall() {
    RSOCall call = new RSOCall();
    call.setCallStatus("AS");
    call.driverData.eta = "12:20 PM";
    return call;
  }

  public String getCallDate() {
    return callDate;
  }

  public String getCallId() {
    return callId;
  }

  public String getCallStatus() {
    return callStatus;
  }

  public DriverData getDriverData() {
    return driverData;
  }

  public void setCallDate(String date) {
    this.callDate = date;
  }

  public void setCallId(String id) {
    this.callId = id;
  }

  public void setCallStatus(String status) {
    this.callStatus = status;
  }

  public void setDriverData(DriverData data) {
    this.driverData = data;
  }

  public static class DriverData {
    @Expose
    @SerializedName("eta")
    public String eta;
  }
}

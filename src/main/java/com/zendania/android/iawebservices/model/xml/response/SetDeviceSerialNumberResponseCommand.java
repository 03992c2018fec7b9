/*
 * Holds two int counters for a device serial number reply, each defaulting to 0. Unlike the other
 * commands here, this class declares no ignoreUnknown annotation of its own.
 */
package com.zendania.android.iawebservices.model.xml.response;

public class SetDeviceSerialNumberResponseCommand extends BaseResponseCommand {
  private int maxResults;
  private int minutes;

  public int getMaxResults() {
    return maxResults;
  }

  public void setMaxResults(int maxResults) {
    this.maxResults = maxResults;
  }

  public int getMinutes() {
    return minutes;
  }

  public void setMinutes(int minutes) {
    this.minutes = minutes;
  }
}

/*
 * Holds a drive score reply: two int counters, an int trip id and one DriveScore. Each has a plain
 * getter and setter, and unknown elements are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zendania.android.iawebservices.model.drivescore.DriveScore;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetUBIDriveScoreResponseCommand extends BaseResponseCommand {

  private int maxResults;
  private int minutes;
  /**
   * The trip id is held as an int, so it reads 0 when never set; GetTripDetailsResponseCommand
   * keeps its trip id as a String instead.
   */
  private int tripId;
  private DriveScore driverScore;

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

  public int getTripId() {
    return tripId;
  }

  public void setTripId(int tripId) {
    this.tripId = tripId;
  }

  public DriveScore getDriverScore() {
    return driverScore;
  }

  public void setDriverScore(DriveScore driverScore) {
    this.driverScore = driverScore;
  }
}

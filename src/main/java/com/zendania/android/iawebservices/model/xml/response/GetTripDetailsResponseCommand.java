/*
 * Holds a trip details reply: the trips, a trip id and two int counters, exposed through getters
 * only. Unknown elements are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.triplog.Trip;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTripDetailsResponseCommand extends BaseResponseCommand {

  private int maxResults;
  private int minutes;

  /**
   * Trips come as trip elements inside a tripLog wrapper; the list is null when it is never
   * filled.
   */
  @JacksonXmlElementWrapper(localName="tripLog")
  @JacksonXmlProperty(localName="trip")
  private List<Trip> tripLog;

  /**
   * The trip id is kept as a String here, with no parsing.
   */
  private String tripId;


  public int getMaxResults() {
    return maxResults;
  }

  public int getMinutes() {
    return minutes;
  }

  public List<Trip> getTripLog() {
    return tripLog;
  }

  public String getTripId() {
    return tripId;
  }
}

/*
 * Holds a parking price list reply: a list of car parks and two int counters. Each has a plain
 * getter and setter, and unknown elements are skipped during reading.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.CarPark;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetParkingPriceListResponseCommand extends BaseResponseCommand {

  /**
   * Each park element inside the parking wrapper becomes one CarPark. With no initializer,
   * getParking returns null until a list is set.
   */
  @JacksonXmlElementWrapper(localName="parking")
  @JacksonXmlProperty(localName="park")
  private List<CarPark> parking;

  /**
   * Both counters default to 0 when they are never set.
   */
  private int maxResults;
  private int minutes;

  public List<CarPark> getParking() {
    return parking;
  }

  public void setParking(List<CarPark> parking) {
    this.parking = parking;
  }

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

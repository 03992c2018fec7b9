/*
 * Carries a driver log reply: trips, sort fields, a filter, pagination and two int counters. The
 * class declares only getters, so nothing here changes the values once the object is filled, and
 * unknown elements are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.Filter;
import com.zendania.android.iawebservices.model.sorting.Pagination;
import com.zendania.android.iawebservices.model.sorting.SortField;
import com.zendania.android.iawebservices.model.triplog.Trip;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDriverLogResponseCommand extends BaseResponseCommand {

  /**
   * Both counters default to 0 when they are never assigned.
   */
  private int maxResults;
  private int minutes;
  
  /**
   * Trips arrive as trip elements inside a tripLog wrapper. The field has no initializer, so it is
   * null when nothing is read.
   */
  @JacksonXmlElementWrapper(localName="tripLog")
  @JacksonXmlProperty(localName="trip")  
  private List<Trip> tripLog;


  /**
   * Sort fields are field elements inside a sort wrapper. The empty-list initializer makes
   * getSortFields return an empty list rather than null unless the list is replaced.
   */
  @JacksonXmlElementWrapper(localName = "sort")
  @JacksonXmlProperty(localName = "field")
  private List<SortField> sortFields = new ArrayList<>();
  private Filter filter;
  private Pagination pagination;

  public int getMaxResults() {
    return maxResults;
  }

  public int getMinutes() {
    return minutes;
  }

  public List<Trip> getTripLog() {
    return tripLog;
  }

  public List<SortField> getSortFields() {
    return sortFields;
  }

  public Filter getFilter() {
    return filter;
  }

  public Pagination getPagination() {
    return pagination;
  }
}

/*
 * Holds the fields of a device installation location reply: the year and the OBD install image and
 * location. All three are Strings, each with a plain getter and setter, and unknown elements are
 * skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDeviceInstallationLocationResponseCommand extends BaseResponseCommand {

  /**
   * Year is kept as a String, so no numeric parsing or range check happens in this class.
   */
  private String year;
  private String odbInstallImage;
  private String odbInstallLocation;

  public String getOdbInstallLocation() {
    return odbInstallLocation;
  }

  public void setOdbInstallLocation(String odbInstallLocation) {
    this.odbInstallLocation = odbInstallLocation;
  }

  public String getOdbInstallImage() {
    return odbInstallImage;
  }

  public void setOdbInstallImage(String odbInstallImage) {
    this.odbInstallImage = odbInstallImage;
  }

  public String getYear() {
    return year;
  }

  public void setYear(String year) {
    this.year = year;
  }
}

/*
 * Holds the single FuelDetails object of a fuel brands and types reply. It has a plain getter and
 * setter and no other logic, and unknown elements are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zendania.android.iawebservices.model.fuel.FuelDetails;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetFuelBrandsAndTypesResponseCommand extends BaseResponseCommand {
  private FuelDetails fuelDetails;

  public FuelDetails getFuelDetails() {
    return fuelDetails;
  }

  public void setFuelDetails(FuelDetails fuelDetails) {
    this.fuelDetails = fuelDetails;
  }
}

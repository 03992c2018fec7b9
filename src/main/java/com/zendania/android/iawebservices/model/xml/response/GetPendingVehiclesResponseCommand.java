/*
 * Holds the VehiclePackageEntitlement list of a pending vehicles reply. The list has no
 * initializer, so its getter returns null until a list is set, and unknown elements are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zendania.android.iawebservices.model.membership.VehiclePackageEntitlement;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPendingVehiclesResponseCommand extends BaseResponseCommand {

  private List<VehiclePackageEntitlement> vehiclePackageEntitlements;

  public List<VehiclePackageEntitlement> getVehiclePackageEntitlements() {
    return vehiclePackageEntitlements;
  }

  public void setVehiclePackageEntitlements(List<VehiclePackageEntitlement> vehiclePackageEntitlements) {
    this.vehiclePackageEntitlements = vehiclePackageEntitlements;
  }
}

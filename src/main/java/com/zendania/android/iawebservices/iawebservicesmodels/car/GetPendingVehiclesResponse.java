/*
 * Holds the outcome of a pending-vehicles call: the vehicle package entitlements found, or the
 * exception describing a failure. Each field holds whatever its setter last stored.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.car;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.membership.VehiclePackageEntitlement;

import java.util.List;

public class GetPendingVehiclesResponse {

    /**
     * Unlike the PID list in GetPIDsResponse, this starts null, so callers must handle null when
     * no list was set.
     */
    private List<VehiclePackageEntitlement> vehiclePackageEntitlements;

    private IAWebServicesException iaWebServicesException;

    public List<VehiclePackageEntitlement> getVehiclePackageEntitlements() {
        return vehiclePackageEntitlements;
    }

    public void setVehiclePackageEntitlements(List<VehiclePackageEntitlement> vehiclePackageEntitlements) {
        this.vehiclePackageEntitlements = vehiclePackageEntitlements;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}

/*
 * Holds a list of VehicleColorItem entries, which is null unless populated and is returned as
 * stored.
 */
package rso2.aaa.com.rso2app.models.vehicles;

import java.util.List;

/**
 * Vehicle color model class.
 */
public class VehicleColors {


    private List<VehicleColorItem> vehicleColorItems = null;

    public List<VehicleColorItem> getVehicleColorItems() {
        return vehicleColorItems;
    }


}

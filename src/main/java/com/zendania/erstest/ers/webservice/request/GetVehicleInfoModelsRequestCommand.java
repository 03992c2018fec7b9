/*
 * Holds a getVehicleInfoModels command for Simple XML. Its only data is an optional
 * VehicleTypeInformation element, and it has fixed class and name attributes.
 */
package com.zendania.erstest.ers.webservice.request;

import com.zendania.erstest.ers.webservice.model.VehicleTypeInformation;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetVehicleInfoModelsRequestCommand {

    @Attribute(name = "class")
    public static final String CLASS = "getVehicleInfoModels";

    /**
     * Can be left null, because the element is not required.
     */
    @Element(required = false)
    private VehicleTypeInformation vehicleTypeInformation;

    @Attribute(name = "name")
    public static final String NAME = "getVehicleInfoModels";

    public VehicleTypeInformation getVehicleTypeInformation() {
        return vehicleTypeInformation;
    }

    public void setVehicleTypeInformation(VehicleTypeInformation vehicleTypeInformation) {
        this.vehicleTypeInformation = vehicleTypeInformation;
    }
}

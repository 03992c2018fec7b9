/*
 * Maps a getVehicleInfoMakes command to XML through Simple. It carries one optional
 * VehicleTypeInformation element and fixed class and name attributes.
 */
package com.zendania.erstest.ers.webservice.request;

import com.zendania.erstest.ers.webservice.model.VehicleTypeInformation;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetVehicleInfoMakesRequestCommand {

    @Attribute(name = "class")
    public static final String CLASS = "getVehicleInfoMakes";

    /**
     * Optional, so the command can be sent with only its two attributes.
     */
    @Element(required = false)
    private VehicleTypeInformation vehicleTypeInformation;

    @Attribute(name = "name")
    public static final String NAME = "getVehicleInfoMakes";

    public VehicleTypeInformation getVehicleTypeInformation() {
        return vehicleTypeInformation;
    }

    public void setVehicleTypeInformation(VehicleTypeInformation vehicleTypeInformation) {
        this.vehicleTypeInformation = vehicleTypeInformation;
    }
}

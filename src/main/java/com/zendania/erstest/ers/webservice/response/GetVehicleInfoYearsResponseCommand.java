package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.model.VehicleTypeInformation;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the getVehicleInfoYears call.
 */
public class GetVehicleInfoYearsResponseCommand {

    @Attribute
    private String name;

    @Element(required = true)
    private int resultCode;

    @Element(required = false)
    private VehicleTypeInformation vehicleTypeInformation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public VehicleTypeInformation getVehicleTypeInformation() {
        return vehicleTypeInformation;
    }

    public void setVehicleTypeInformation(VehicleTypeInformation vehicleTypeInformation) {
        this.vehicleTypeInformation = vehicleTypeInformation;
    }
}

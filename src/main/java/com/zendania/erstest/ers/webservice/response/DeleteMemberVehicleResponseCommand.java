/*
 * Maps the command element of a deleteVehicle reply: a name attribute, a mandatory result code,
 * and an optional membership number and vehicle. Only the vehicle has a setter, so the other
 * fields are filled by the deserializer writing them directly.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.model.VehicleInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the deleteVehicle call.
 */
public class DeleteMemberVehicleResponseCommand {

    @Attribute
    private String name;

    /**
     * An int has no absent state, so a reply lacking resultCode fails to parse instead of reading
     * as zero.
     */
    @Element(required = true)
    private int resultCode;

    /**
     * Optional, so it stays null when the reply omits it.
     */
    @Element(required = false)
    private String membershipNumber;

    @Element(required = false)
    private VehicleInfo vehicle;

    public String getName() {
        return this.name;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getMembershipNumber() {
        return this.membershipNumber;
    }

    public VehicleInfo getVehicle() {
        return this.vehicle;
    }

    public void setVehicle(VehicleInfo vehicle) {
        this.vehicle = vehicle;
    }
}

/*
 * Holds the mapped getVehicleInfoMakes reply, whose single command element carries the payload and
 * the result code.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getVehicleInfoMakes command.
 */
public class GetVehicleInfoMakesResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Mandatory under the annotation default; parsing fails when it is absent.
     */
    @Element
    private GetVehicleInfoMakesResponseCommand command;

    public GetVehicleInfoMakesResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetVehicleInfoMakesResponseCommand command) {
        this.command = command;
    }

    /**
     * Needs command set; a null command throws NullPointerException here.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

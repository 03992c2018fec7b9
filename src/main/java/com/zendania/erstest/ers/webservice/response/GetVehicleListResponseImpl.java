/*
 * Wraps the getVehicleList reply as one command element and takes the response result code from
 * that command.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getVehicleList command.
 */
public class GetVehicleListResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Mandatory under the annotation default, so parsing stops without it.
     */
    @Element
    private GetVehicleListResponseCommand command;

    public GetVehicleListResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetVehicleListResponseCommand command) {
        this.command = command;
    }

    /**
     * Command must be set before this is called, or NullPointerException is thrown.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

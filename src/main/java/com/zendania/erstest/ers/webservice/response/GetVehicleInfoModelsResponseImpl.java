/*
 * Wraps the getVehicleInfoModels reply for Simple XML, reporting the result code of its one nested
 * command.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getVehicleInfoModels command.
 */
public class GetVehicleInfoModelsResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Default required setting, so a reply without this element is rejected.
     */
    @Element
    private GetVehicleInfoModelsResponseCommand command;

    public GetVehicleInfoModelsResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetVehicleInfoModelsResponseCommand command) {
        this.command = command;
    }

    /**
     * Forwards to the command, which must be non-null or NullPointerException follows.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

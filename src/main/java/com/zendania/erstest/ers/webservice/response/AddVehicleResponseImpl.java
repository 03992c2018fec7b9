/*
 * Wraps the reply to the addVehicle call for Simple XML mapping, and reads the result code from
 * the nested command rather than from a field of its own.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the addVehicle command.
 */
public class AddVehicleResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Required by default, so a reply without a command element fails to deserialize.
     */
    @Element
    private AddVehicleResponseCommand command;

    public AddVehicleResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(AddVehicleResponseCommand command) {
        this.command = command;
    }

    /**
     * Delegates to the nested command, so command must be set first; if it is null this throws
     * NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

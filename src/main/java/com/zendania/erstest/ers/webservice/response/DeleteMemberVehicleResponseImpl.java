/*
 * Wraps the deleteVehicle reply as a single command element and exposes that command's result code
 * as the response's own.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the deleteVehicle command.
 */
public class DeleteMemberVehicleResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Mandatory under the annotation default; a reply without it is rejected during parsing.
     */
    @Element
    private DeleteMemberVehicleResponseCommand command;

    public DeleteMemberVehicleResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(DeleteMemberVehicleResponseCommand command) {
        this.command = command;
    }

    /**
     * Needs a non-null command, otherwise NullPointerException; the value is whatever the command
     * parsed.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

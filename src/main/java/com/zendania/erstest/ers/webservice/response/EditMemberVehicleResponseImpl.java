/*
 * Wraps the editVehicle reply for Simple XML; the one command element carries both the payload and
 * the result code reported by this response.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the editVehicle command.
 */
public class EditMemberVehicleResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Default required setting, so parsing fails when the reply has no command element.
     */
    @Element
    private EditMemberVehicleResponseCommand command;

    public EditMemberVehicleResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(EditMemberVehicleResponseCommand command) {
        this.command = command;
    }

    /**
     * Forwards to the command; with no command set this throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

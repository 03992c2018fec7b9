/*
 * Holds the mapped getVehicleInfoYears reply; the single command element supplies both payload and
 * result code.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getVehicleInfoYears command.
 */
public class GetVehicleInfoYearsResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Required by default; an absent command element fails deserialization.
     */
    @Element
    private GetVehicleInfoYearsResponseCommand command;

    public GetVehicleInfoYearsResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetVehicleInfoYearsResponseCommand command) {
        this.command = command;
    }

    /**
     * Reads through to the command; calling it with no command set throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

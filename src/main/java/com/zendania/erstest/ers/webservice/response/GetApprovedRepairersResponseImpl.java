/*
 * Holds the mapped getApprovedRepairers reply, whose one command element supplies both payload and
 * result code.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getApprovedRepairers command.
 */
public class GetApprovedRepairersResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Required by default, so a reply missing this element cannot be deserialized.
     */
    @Element
    private GetApprovedRepairersResponseCommand command;

    public GetApprovedRepairersResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetApprovedRepairersResponseCommand command) {
        this.command = command;
    }

    /**
     * Delegates to the command, which must be non-null or this throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

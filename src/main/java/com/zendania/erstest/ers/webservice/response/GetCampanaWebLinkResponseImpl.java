/*
 * Holds the mapped getCampanaWebLink reply; its one command element carries the payload and the
 * result code callers check.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getCampanaWebLink command.
 */
public class GetCampanaWebLinkResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Required by default, so a reply without it cannot be parsed.
     */
    @Element
    private GetCampanaWebLinkResponseCommand command;

    public GetCampanaWebLinkResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetCampanaWebLinkResponseCommand command) {
        this.command = command;
    }

    /**
     * Forwards to the command; calling this with no command set throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

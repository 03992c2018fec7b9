/*
 * Wraps the getDispatchInfo reply for Simple XML, taking the response result code from the single
 * nested command.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getDispatchInfo command.
 */
public class GetDispatchInfoResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Default required setting; an absent command element fails the parse.
     */
    @Element
    private GetDispatchInfoResponseCommand command;

    public GetDispatchInfoResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetDispatchInfoResponseCommand command) {
        this.command = command;
    }

    /**
     * Delegates to the command, which must be set or this throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

/*
 * Holds the mapped getAssistRequestShareLink reply, a single command element whose result code
 * becomes this response's result code.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getAssistRequestShareLink command.
 */
public class GetAssistRequestShareLinkResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Mandatory under the annotation default; a reply lacking it is rejected during parsing.
     */
    @Element
    private GetAssistRequestShareLinkResponseCommand command;

    public GetAssistRequestShareLinkResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetAssistRequestShareLinkResponseCommand command) {
        this.command = command;
    }

    /**
     * Requires command to be set; otherwise the delegation throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

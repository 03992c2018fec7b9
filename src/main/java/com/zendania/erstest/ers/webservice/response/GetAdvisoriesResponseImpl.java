/*
 * Wraps the getAdvisories reply as one command element and reports that command's result code as
 * the response result.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getAdvisories command.
 */
public class GetAdvisoriesResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Mandatory under the annotation default; absence fails the parse.
     */
    @Element
    private GetAdvisoriesResponseCommand command;

    public GetAdvisoriesResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetAdvisoriesResponseCommand command) {
        this.command = command;
    }

    /**
     * Depends on command being set; a null command throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

/*
 * Wraps the submitAssistRequest reply for Simple XML; the nested command holds the returned ids
 * and times and the result code this response reports.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the SubmitAssistRequest command.
 */
public class SubmitAssistRequestResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Required by default, so a reply without the command element is rejected during parsing.
     */
    @Element
    private SubmitAssistRequestResponseCommand command;

    public SubmitAssistRequestResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(SubmitAssistRequestResponseCommand command) {
        this.command = command;
    }

    /**
     * Reads through to the command; a null command makes this throw NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

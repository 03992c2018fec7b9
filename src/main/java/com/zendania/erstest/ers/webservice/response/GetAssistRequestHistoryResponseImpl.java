/*
 * Wraps the getAssistRequestHistory reply for Simple XML; the nested command holds the history
 * data and the result code this response reports.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getAssistRequestHistory command.
 */
public class GetAssistRequestHistoryResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Required by default, so parsing fails when the command element is absent.
     */
    @Element
    private GetAssistRequestHistoryResponseCommand command;

    public GetAssistRequestHistoryResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetAssistRequestHistoryResponseCommand command) {
        this.command = command;
    }

    /**
     * Reads through to the command; a null command throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

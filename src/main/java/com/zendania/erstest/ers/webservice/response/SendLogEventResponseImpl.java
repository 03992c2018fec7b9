/*
 * Wraps the sendLogEvent reply for Simple XML; its result code is the one held by the nested
 * command.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the sendLogEvent command.
 */
public class SendLogEventResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Required by default, so a reply missing the command element fails to parse.
     */
    @Element
    private SendLogEventResponseCommand command;

    public SendLogEventResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(SendLogEventResponseCommand command) {
        this.command = command;
    }

    /**
     * Delegates to the command, throwing NullPointerException if it is null.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

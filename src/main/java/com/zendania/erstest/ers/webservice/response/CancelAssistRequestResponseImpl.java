/*
 * Holds the mapped reply to the cancelAssistRequest call; the only payload is one command element,
 * which also supplies the result code callers check.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the cancelAssistRequest command.
 */
public class CancelAssistRequestResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * No required flag is given, so the default applies and a missing command element stops
     * parsing.
     */
    @Element
    private CancelAssistRequestResponseCommand command;

    public CancelAssistRequestResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(CancelAssistRequestResponseCommand command) {
        this.command = command;
    }

    /**
     * Reads straight through to the command; calling this before the command is parsed or set
     * throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

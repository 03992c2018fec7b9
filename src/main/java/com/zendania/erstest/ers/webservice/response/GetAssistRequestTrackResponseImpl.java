/*
 * Wraps the getAssistRequestTrack reply as one command element and forwards that command's result
 * code as the response result.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getAssistRequestTrack command.
 */
public class GetAssistRequestTrackResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * No required flag, so the default applies and a missing element fails deserialization.
     */
    @Element
    private GetAssistRequestTrackResponseCommand command;

    public GetAssistRequestTrackResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetAssistRequestTrackResponseCommand command) {
        this.command = command;
    }

    /**
     * Command must be non-null before this is called, or NullPointerException follows.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

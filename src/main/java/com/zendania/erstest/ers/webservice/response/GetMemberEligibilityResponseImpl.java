/*
 * Wraps the getMemberEligibility reply for Simple XML; the nested command holds the data and the
 * result code this response reports.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getMemberEligibility command.
 */
public class GetMemberEligibilityResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * No required flag, so the default applies and an absent command fails deserialization.
     */
    @Element
    private GetMemberEligibilityResponseCommand command;

    public GetMemberEligibilityResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetMemberEligibilityResponseCommand command) {
        this.command = command;
    }

    /**
     * Command must be set first; a null command makes this throw NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

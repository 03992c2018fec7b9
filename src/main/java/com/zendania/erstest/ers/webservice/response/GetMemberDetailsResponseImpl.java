/*
 * Holds the mapped getMemberDetails reply, whose single command element supplies both payload and
 * result code.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getMemberDetails command.
 */
public class GetMemberDetailsResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Required by default; a reply missing this element is rejected.
     */
    @Element
    private GetMemberDetailsResponseCommand command;

    public GetMemberDetailsResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetMemberDetailsResponseCommand command) {
        this.command = command;
    }

    /**
     * Reads through to the command, throwing NullPointerException if none is set.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

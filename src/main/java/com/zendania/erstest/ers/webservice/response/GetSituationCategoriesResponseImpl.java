/*
 * Wraps the getSituationCategories reply as one command element and exposes that command's result
 * code as the response result.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.BaseResponse;
import com.zendania.erstest.ers.webservice.CommandResponse;

import org.simpleframework.xml.Element;

/**
 * Specific response for the getSituationCategories command.
 */
public class GetSituationCategoriesResponseImpl extends BaseResponse implements CommandResponse {

    /**
     * Required by default, so a reply lacking the command element cannot be parsed.
     */
    @Element
    private GetSituationCategoriesResponseCommand command;

    public GetSituationCategoriesResponseCommand getCommand() {
        return this.command;
    }

    public void setCommand(GetSituationCategoriesResponseCommand command) {
        this.command = command;
    }

    /**
     * Delegates to the command; with command unset this throws NullPointerException.
     */
    @Override
    public int getResultCode() {
        return this.command.getResultCode();
    }
}

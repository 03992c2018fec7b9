/*
 * Wraps a membership lookup response, typing the shared response wrapper's command as
 * GetCMMembershipResponseCommand.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCMMembershipResponseImpl extends BaseTshResponse<GetCMMembershipResponseCommand> {
    @Override
    public GetCMMembershipResponseCommand getCommand() {
        return super.getCommand();
    }

    @Override
    public void setCommand(GetCMMembershipResponseCommand command) {
        super.setCommand(command);
    }
}

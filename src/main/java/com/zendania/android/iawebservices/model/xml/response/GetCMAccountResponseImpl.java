/*
 * Wraps an account lookup response, typing the shared response wrapper's command as
 * GetCMAccountResponseCommand.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCMAccountResponseImpl extends BaseTshResponse<GetCMAccountResponseCommand> {
    @Override
    public GetCMAccountResponseCommand getCommand() {
        return super.getCommand();
    }

    @Override
    public void setCommand(GetCMAccountResponseCommand command) {
        super.setCommand(command);
    }
}

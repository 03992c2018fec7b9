/*
 * Typed response wrapper for session validation. Its getter and setter only delegate to
 * BaseTshResponse with ValidateSessionResponseCommand as the command type.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ValidateSessionResponseCommandImpl extends BaseTshResponse<ValidateSessionResponseCommand> {

    @Override
    public ValidateSessionResponseCommand getCommand() {
        return super.getCommand();
    }

    @Override
    public void setCommand(ValidateSessionResponseCommand command) {
        super.setCommand(command);
    }

}

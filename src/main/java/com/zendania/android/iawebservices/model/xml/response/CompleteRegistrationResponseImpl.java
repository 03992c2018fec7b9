/*
 * Wraps a complete-registration response, typing the shared response wrapper's command as
 * CompleteRegistrationResponseCommand.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CompleteRegistrationResponseImpl extends BaseTshResponse<CompleteRegistrationResponseCommand> {
    /**
     * Only delegates to the superclass with the concrete command type.
     */
    @Override
    public CompleteRegistrationResponseCommand getCommand() {
        return super.getCommand();
    }

    @Override
    public void setCommand(CompleteRegistrationResponseCommand command) {
        super.setCommand(command);
    }
}

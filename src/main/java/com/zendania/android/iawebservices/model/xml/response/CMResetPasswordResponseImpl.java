/*
 * Wraps a reset-password response, typing the shared response wrapper's command as
 * CMResetPasswordResponseCommand.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CMResetPasswordResponseImpl extends BaseTshResponse<CMResetPasswordResponseCommand> {
    /**
     * Delegates to the superclass with the concrete command type.
     */
    @Override
    public CMResetPasswordResponseCommand getCommand() {
        return super.getCommand();
    }

    @Override
    public void setCommand(CMResetPasswordResponseCommand command) {
        super.setCommand(command);
    }
}

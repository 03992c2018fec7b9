/*
 * Wraps a change-password response, typing the shared response wrapper's command as
 * CMChangePasswordResponseCommand.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CMChangePasswordResponseImpl extends BaseTshResponse<CMChangePasswordResponseCommand> {
    /**
     * Only delegates to the superclass, declaring the accessor with the concrete command type.
     */
    @Override
    public CMChangePasswordResponseCommand getCommand() {
        return super.getCommand();
    }

    @Override
    public void setCommand(CMChangePasswordResponseCommand command) {
        super.setCommand(command);
    }
}

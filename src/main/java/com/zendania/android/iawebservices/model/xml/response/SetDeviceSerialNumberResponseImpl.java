/*
 * Typed response wrapper whose command is a SetDeviceSerialNumberResponseCommand. Both overrides
 * only delegate to BaseTshResponse, and Jackson skips unknown properties when reading it.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetDeviceSerialNumberResponseImpl extends BaseTshResponse<SetDeviceSerialNumberResponseCommand> {

    @Override
    public SetDeviceSerialNumberResponseCommand getCommand() {
        return super.getCommand();
    }

    @Override
    public void setCommand(SetDeviceSerialNumberResponseCommand command) {
        super.setCommand(command);
    }

}

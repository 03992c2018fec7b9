/*
 * Wraps a get-active-device-for-vehicle response, typing the shared response wrapper's command as
 * GetActiveDeviceForVehicleResponseCommand.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetActiveDeviceForVehicleResponseImpl extends BaseTshResponse<GetActiveDeviceForVehicleResponseCommand> {
    /**
     * Delegates to the superclass with the concrete command type.
     */
    @Override
    public GetActiveDeviceForVehicleResponseCommand getCommand() {
        return super.getCommand();
    }

    @Override
    public void setCommand(GetActiveDeviceForVehicleResponseCommand command) {
        super.setCommand(command);
    }
}

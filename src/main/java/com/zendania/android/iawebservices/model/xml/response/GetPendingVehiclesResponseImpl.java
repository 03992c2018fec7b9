/*
 * Makes the command of a BaseTshResponse a GetPendingVehiclesResponseCommand. The getter and
 * setter overrides only delegate to the base class, and Jackson skips unknown properties.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPendingVehiclesResponseImpl extends BaseTshResponse<GetPendingVehiclesResponseCommand> {
  @Override
  public GetPendingVehiclesResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetPendingVehiclesResponseCommand getPendingVehiclesResponseCommand) {
    super.setCommand(getPendingVehiclesResponseCommand);
  }
}

/*
 * Makes the command of a BaseTshResponse a GetVehiclesByVinResponseCommand. Both overrides only
 * call the base class with that concrete type, and unknown properties are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetVehiclesByVinResponseImpl extends BaseTshResponse<GetVehiclesByVinResponseCommand> {

  @Override
  public GetVehiclesByVinResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetVehiclesByVinResponseCommand getVehiclesByVinResponseCommand) {
    super.setCommand(getVehiclesByVinResponseCommand);
  }
}

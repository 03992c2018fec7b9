/*
 * Makes the command of a BaseTshResponse a GetParkingPriceListResponseCommand. Both overrides just
 * call the base class, and unknown properties are ignored.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetParkingPriceListResponseImpl extends BaseTshResponse<GetParkingPriceListResponseCommand> {
  @Override
  public GetParkingPriceListResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetParkingPriceListResponseCommand command) {
    super.setCommand(command);
  }
}

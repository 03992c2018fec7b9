/*
 * Makes the command of a BaseTshResponse a GetFuelListResponseCommand. Both overrides only call
 * the base class, and unknown properties are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetFuelListResponseImpl extends BaseTshResponse<GetFuelListResponseCommand> {
  @Override
  public GetFuelListResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetFuelListResponseCommand command) {
    super.setCommand(command);
  }
}

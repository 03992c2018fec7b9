/*
 * Makes the command of a BaseTshResponse a ResetPinResponseCommand. Both overrides only delegate
 * to the base class, and unknown properties are ignored.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResetPinResponseImpl extends BaseTshResponse<ResetPinResponseCommand> {
  @Override
  public ResetPinResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(ResetPinResponseCommand command) {
    super.setCommand(command);
  }
}

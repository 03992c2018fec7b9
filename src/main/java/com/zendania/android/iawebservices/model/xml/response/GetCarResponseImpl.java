/*
 * Makes the command of a BaseTshResponse a GetCarResponseCommand. Both overrides only call the
 * base class, and Jackson skips unknown properties when reading it.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCarResponseImpl extends BaseTshResponse<GetCarResponseCommand> {
  @Override
  public GetCarResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetCarResponseCommand command) {
    super.setCommand(command);
  }
}

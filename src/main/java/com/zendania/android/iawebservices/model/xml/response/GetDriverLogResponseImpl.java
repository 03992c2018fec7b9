/*
 * Makes the command of a BaseTshResponse a GetDriverLogResponseCommand. Both overrides just pass
 * through to the base class, and unknown properties are ignored.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDriverLogResponseImpl extends BaseTshResponse<GetDriverLogResponseCommand> {
  @Override
  public GetDriverLogResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetDriverLogResponseCommand command) {
    super.setCommand(command);
  }
}

/*
 * Makes the command of a BaseTshResponse a GetPIDsResponseCommand. Both overrides only delegate to
 * the base class, and unknown properties are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPIDsResponseImpl extends BaseTshResponse<GetPIDsResponseCommand> {
  @Override
  public GetPIDsResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetPIDsResponseCommand command) {
    super.setCommand(command);
  }
}

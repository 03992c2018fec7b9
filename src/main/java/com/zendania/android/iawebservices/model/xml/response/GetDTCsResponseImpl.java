/*
 * Makes the command of a BaseTshResponse a GetDTCsResponseCommand. The overrides only delegate to
 * the base class, with their signatures fixed to that type, and unknown properties are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDTCsResponseImpl extends BaseTshResponse<GetDTCsResponseCommand> {
  @Override
  public GetDTCsResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetDTCsResponseCommand command) {
    super.setCommand(command);
  }
}

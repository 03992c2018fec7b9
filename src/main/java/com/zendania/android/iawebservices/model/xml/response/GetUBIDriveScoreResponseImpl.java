/*
 * Makes the command of a BaseTshResponse a GetUBIDriveScoreResponseCommand. The overrides only
 * delegate to the base class, and Jackson ignores unknown properties.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetUBIDriveScoreResponseImpl extends BaseTshResponse<GetUBIDriveScoreResponseCommand> {
  @Override
  public GetUBIDriveScoreResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetUBIDriveScoreResponseCommand command) {
    super.setCommand(command);
  }
}

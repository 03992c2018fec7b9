/*
 * Makes the command of a BaseTshResponse a GetTripDetailsResponseCommand. Both overrides only pass
 * through to the base class, and unknown properties are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTripDetailsResponseImpl extends BaseTshResponse<GetTripDetailsResponseCommand> {
  @Override
  public GetTripDetailsResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetTripDetailsResponseCommand command) {
    super.setCommand(command);
  }
}

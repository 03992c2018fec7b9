/*
 * Makes the command of a BaseTshResponse a GetMembershipDetailsResponseCommand. The getter and
 * setter simply delegate to the base class, and Jackson ignores unknown properties.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMembershipDetailsResponseImpl extends BaseTshResponse<GetMembershipDetailsResponseCommand> {
  @Override
  public GetMembershipDetailsResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetMembershipDetailsResponseCommand command) {
    super.setCommand(command);
  }
}

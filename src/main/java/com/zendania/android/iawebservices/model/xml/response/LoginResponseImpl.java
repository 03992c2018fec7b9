/*
 * Makes the command of a BaseTshResponse a LoginResponseCommand. Both overrides simply delegate to
 * the base class, and unknown properties are skipped.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponseImpl extends BaseTshResponse<LoginResponseCommand> {
  @Override
  public LoginResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(LoginResponseCommand command) {
    super.setCommand(command);
  }
}

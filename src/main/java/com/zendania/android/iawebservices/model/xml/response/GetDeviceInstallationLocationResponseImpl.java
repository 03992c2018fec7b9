/*
 * Makes the command of a BaseTshResponse a GetDeviceInstallationLocationResponseCommand. The
 * setter and getter only call the base class with that concrete type, and Jackson skips unknown
 * properties.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDeviceInstallationLocationResponseImpl extends BaseTshResponse<GetDeviceInstallationLocationResponseCommand> {

  @Override
  public void setCommand(GetDeviceInstallationLocationResponseCommand getDeviceInstallationLocationResponseCommand) {
    super.setCommand(getDeviceInstallationLocationResponseCommand);
  }

  @Override
  public GetDeviceInstallationLocationResponseCommand getCommand() {
    return super.getCommand();
  }
}

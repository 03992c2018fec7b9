/*
 * Makes the command of a BaseTshResponse a GetEnrollmentStatusResponseCommand. The getter and
 * setter overrides only call the base class, and Jackson skips unknown properties while reading.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetEnrollmentStatusResponseImpl extends BaseTshResponse<GetEnrollmentStatusResponseCommand> {
  @Override
  public GetEnrollmentStatusResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetEnrollmentStatusResponseCommand command) {
    super.setCommand(command);
  }
}

/*
 * Makes the command of a BaseTshResponse a GetFuelBrandsAndTypesResponseCommand. The overrides
 * delegate directly to the base class, and Jackson ignores properties it does not know.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetFuelBrandsAndTypesResponseImpl extends BaseTshResponse<GetFuelBrandsAndTypesResponseCommand> {
  @Override
  public GetFuelBrandsAndTypesResponseCommand getCommand() {
    return super.getCommand();
  }

  @Override
  public void setCommand(GetFuelBrandsAndTypesResponseCommand command) {
    super.setCommand(command);
  }
}

/*
 * Holds a PID reply: a milOn value kept as a String and a list of PID entries. The list starts
 * empty, so getPIDs returns an empty list rather than null until setPIDs replaces it.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.zendania.android.iawebservices.model.diagnostic.PID;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPIDsResponseCommand extends BaseResponseCommand {

  private String milOn;
  /**
   * The wrapper uses default settings, so the PID items are expected inside an enclosing element.
   */
  @JacksonXmlElementWrapper()
  private List<PID> pids = new ArrayList<>();

  public String getMilOn() {
    return milOn;
  }

  public void setMilOn(String milOn) {
    this.milOn = milOn;
  }

  public List<PID> getPIDs() {
    return pids;
  }

  public void setPIDs(List<PID> pids) {
    this.pids = pids;
  }
}

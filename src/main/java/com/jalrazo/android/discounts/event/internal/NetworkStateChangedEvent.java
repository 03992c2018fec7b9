/*
 * Event reporting whether the network is on; the constructor always overwrites the field's true
 * default.
 */
package com.jalrazo.android.discounts.event.internal;

public class NetworkStateChangedEvent {
  private boolean networkOn = true;

  public NetworkStateChangedEvent(boolean state) {
    networkOn = state;
  }

  public boolean isNetworkOn() {
    return networkOn;
  }

  public void setNetworkOn(boolean networkOn) {
    this.networkOn = networkOn;
  }
}

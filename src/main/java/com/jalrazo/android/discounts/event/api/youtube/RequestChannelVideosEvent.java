/*
 * Request event naming a channel id, with a card location that can be attached afterwards through
 * its setter.
 */
package com.jalrazo.android.discounts.event.api.youtube;

import com.jalrazo.android.discounts.event.api.cards.CardLocation;

public class RequestChannelVideosEvent {
  private String channelId;
  private CardLocation cardLocation;

  public RequestChannelVideosEvent(String channelId) {
    this.channelId = channelId;
  }

  public String getChannelId() {
    return channelId;
  }

  /**
   * Null unless setCardLocation was called after construction.
   */
  public CardLocation getCardLocation() {
    return cardLocation;
  }

  public void setCardLocation(CardLocation cardLocation) {
    this.cardLocation = cardLocation;
  }
}

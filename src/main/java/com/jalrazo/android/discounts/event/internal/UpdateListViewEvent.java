/*
 * Mutable event carrying cards for a list view, a flag for whether to update by that list, and an
 * optional list of card locations.
 */
package com.jalrazo.android.discounts.event.internal;

import com.jalrazo.android.discounts.event.api.cards.CardLocation;
import com.jalrazo.android.discounts.model.card.BaseCard;

import java.util.List;

public class UpdateListViewEvent {
  private boolean updateByList = false;
  private List<BaseCard> cards;
  private List<CardLocation> locationList;

  /**
   * Leaves both lists null and the flag false, so a receiver sees only what is added later through
   * the setters.
   */
  public UpdateListViewEvent() {
  }

  /**
   * The location list is not set here and stays null until setLocationList is called.
   */
  public UpdateListViewEvent(List<BaseCard> cards, boolean updateList) {
    this.cards = cards;
    this.updateByList = updateList;
  }

  public List<BaseCard> getCards() {
    return cards;
  }

  public void setCards(List<BaseCard> cards) {
    this.cards = cards;
  }

  public boolean isUpdateByList() {
    return updateByList;
  }

  public void setUpdateByList(boolean updateByList) {
    this.updateByList = updateByList;
  }

  public List<CardLocation> getLocationList() {
    return locationList;
  }

  public void setLocationList(List<CardLocation> locationList) {
    this.locationList = locationList;
  }
}

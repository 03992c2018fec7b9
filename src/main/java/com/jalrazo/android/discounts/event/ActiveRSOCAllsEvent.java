/*
 * Carries a list of BaseCard objects between components.
 */
package com.jalrazo.android.discounts.event;

import com.jalrazo.android.discounts.model.card.BaseCard;

import java.util.ArrayList;
import java.util.List;

/**
 * This event carries active cards list.
 */
public class ActiveRSOCAllsEvent {

    List<BaseCard> activeRSOCards;

    /**
     * Creates an empty list on the first call if none was set, so the getter does not return null.
     * A later setActiveRSOCards(null) resets the field, and the next get creates a fresh empty
     * list.
     */
    public List<BaseCard> getActiveRSOCards() {
        if (activeRSOCards == null) {
            activeRSOCards = new ArrayList<>(2);
        }
        return activeRSOCards;
    }

    public void setActiveRSOCards(List<BaseCard> activeRSOCards) {
        this.activeRSOCards = activeRSOCards;
    }
}

/*
 * Holds at most one BaseCard in a lazily created, process-wide instance, so that different parts
 * of the app read and write the same card.
 */
package com.jalrazo.android.discounts.data;

import com.jalrazo.android.discounts.model.card.BaseCard;

/**
 * This class is used for temporarily holding rso cards as singleton instance.
 */
public class PredictiveRSOCardRepository {

    private static PredictiveRSOCardRepository INSTANCE;
    private BaseCard rsoPredictiveCard;

    private PredictiveRSOCardRepository() {
    }

    public static PredictiveRSOCardRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PredictiveRSOCardRepository();
        }
        return INSTANCE;
    }

    /**
     * After clear, getRsoPredictiveCard returns null until a new card is set.
     */
    public void clear() {
        rsoPredictiveCard = null;
    }

    public BaseCard getRsoPredictiveCard() {
        return rsoPredictiveCard;
    }

    public synchronized void setRsoPredictiveCard(BaseCard card) {
        this.rsoPredictiveCard = card;
    }

}

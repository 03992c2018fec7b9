/*
 * Process-wide holder for the most recent card response: a lazily created singleton whose one
 * field any caller can read or replace.
 */
package com.jalrazo.android.discounts.controller;

import com.jalrazo.android.discounts.model.card.CardResponse;

/**
 * Keeps the latest card response in memory
 */
public class CardsRepository {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile CardsRepository instance;
    private CardResponse latestCardResponse;

    private CardsRepository() {
        // Starts with an empty CardResponse, so reads before the first set return an object rather
        // than null; the setter still accepts null.
        latestCardResponse = new CardResponse();
    }

    public static CardsRepository getInstance() {
        // The first check avoids locking once the instance exists. The second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CardsRepository.class) {
                if (instance == null) {
                    instance = new CardsRepository();
                }
            }
        }
        return instance;
    }

    public CardResponse getLatestCardResponse() {
        return latestCardResponse;
    }

    public void setLatestCardResponse(CardResponse latestCardResponse) {
        this.latestCardResponse = latestCardResponse;
    }
}

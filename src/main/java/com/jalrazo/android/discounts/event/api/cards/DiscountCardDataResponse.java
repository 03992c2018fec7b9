/*
 * Wraps a list of DiscountsResponseEvent objects so it can be passed around as a single event.
 */
package com.jalrazo.android.discounts.event.api.cards;

import com.jalrazo.android.discounts.event.api.discounts.DiscountsResponseEvent;

import java.util.List;

/**
 * Contains a list of discount data.
 */
public class DiscountCardDataResponse {

    List<DiscountsResponseEvent> discountResponseList;

    /**
     * Keeps the caller's list reference, possibly null. The getter returns that same list, so
     * changes made through either reference are seen by both.
     */
    public DiscountCardDataResponse(final List<DiscountsResponseEvent> event) {
        this.discountResponseList = event;
    }

    public List<DiscountsResponseEvent> getDiscountResponseList() {
        return discountResponseList;
    }

    public void setDiscountResponseList(final List<DiscountsResponseEvent> event) {
        this.discountResponseList = event;
    }
}

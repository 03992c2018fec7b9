package com.jalrazo.android.discounts.model.card;

import com.jalrazo.android.discounts.event.api.discounts.DiscountsResponseEvent;

/**
 * A card whose content is found by a discounts search (category, sub-category, term, radius).
 */
public interface SearchableDiscount {

    String getSearchCategory();

    String getSearchSubCategory();

    String getSearchTerm();

    int getSearchRadius();

    /** The search's answer, handed back to the card. */
    void setDiscountResponse(DiscountsResponseEvent discountResponse);
}

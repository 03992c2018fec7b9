/*
 * Wraps a CardResponse so navigation code can get a flat list of categories, look up one category,
 * and collect the cards under a category. getCardsByCategory builds on getCategory, which scans
 * the response's categories in order. Each method builds a new list on every call, so adding to or
 * removing from a returned list leaves the response unchanged. setCardResponse can swap the
 * wrapped response, and a null response yields an empty list or null rather than an exception.
 */
package com.jalrazo.android.discounts.event.api.navigation;

import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.CardResponse;
import com.jalrazo.android.discounts.model.card.Category;
import com.jalrazo.android.discounts.model.card.MobileNavCategory;
import com.jalrazo.android.discounts.model.card.MobileNavCategoryRow;
import com.jalrazo.android.discounts.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CardResponseAdapter {
    CardResponse cardResponse;
    /**
     * Defaults to false; only the two-argument constructor sets it, and nothing here changes it
     * afterward.
     */
    boolean isOfflineCardResponse = false;

    public CardResponseAdapter(CardResponse cardResponse) {
        this.cardResponse = cardResponse;
    }

    public CardResponseAdapter(CardResponse cardResponse, boolean isOfflineCardResponse) {
        this.cardResponse = cardResponse;
        this.isOfflineCardResponse = isOfflineCardResponse;
    }

    /**
     * Keeps the response's category order; when the response is null the result is an empty list.
     */
    public List<Category> getCategories() {
        List<Category> categoryList = new ArrayList<>();
        if (cardResponse != null) {
            List<MobileNavCategory> mobileNavCategories = cardResponse.getCategories();
            for (MobileNavCategory category: ListUtils.safe(mobileNavCategories)) {
                categoryList.add(category.getCategory());
            }
        }

        return categoryList;
    }

    /**
     * Returns the first entry whose category equals categoryToFind, or null when nothing matches
     * or when either the response or the argument is null.
     */
    public MobileNavCategory getCategory(Category categoryToFind) {
        MobileNavCategory mobileNavCategory = null;

        if (cardResponse != null && categoryToFind != null) {
            List<MobileNavCategory> mobileNavCategories = cardResponse.getCategories();
            for (MobileNavCategory mobileNavCategoryToCheck: ListUtils.safe(mobileNavCategories)) {
                if (mobileNavCategoryToCheck.getCategory().equals(categoryToFind)) {
                    mobileNavCategory = mobileNavCategoryToCheck;
                    break;
                }
            }
        }

        return mobileNavCategory;
    }

    /**
     * Joins the card lists of every row of the matching category in row order, so rows holding 2
     * and 3 cards give a list of 5; no match gives an empty list.
     */
    public List<BaseCard> getCardsByCategory(Category categoryToFind) {
        List<BaseCard> cardList = new ArrayList<>();
        MobileNavCategory mobileNavCategory = getCategory(categoryToFind);
        if (mobileNavCategory != null) {
            List<MobileNavCategoryRow> mobileNavCategoryRows = mobileNavCategory.getRows();
            for (MobileNavCategoryRow mobileNavCategoryRow: ListUtils.safe(mobileNavCategoryRows)) {
                cardList.addAll(mobileNavCategoryRow.getCardList());
            }
        }
        return cardList;
    }

    public CardResponse getCardResponse() {
        return cardResponse;
    }

    public boolean isOfflineCardResponse() {
        return isOfflineCardResponse;
    }

    public void setCardResponse(CardResponse cardResponse) {
        this.cardResponse = cardResponse;
    }
}

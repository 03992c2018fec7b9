/*
 * Groups four int indexes so that a card's place in the layout can travel along with an event.
 */
package com.jalrazo.android.discounts.event.api.cards;

/**
 * Used to identify a specific location where a card was requested from.
 */
public class CardLocation {
    int categoryIndex;
    int rowIndex;
    int cardIndex;
    int listIndex;

    /**
     * Parameters map in order: cat to categoryIndex, row to rowIndex, card to cardIndex,
     * listPosition to listIndex. Values are not checked, so negatives are stored as given.
     */
    public CardLocation(final int cat, final int row, final int card, final int listPosition) {
        categoryIndex = cat;
        rowIndex = row;
        cardIndex = card;
        listIndex = listPosition;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public int getListIndex() {
        return listIndex;
    }

}

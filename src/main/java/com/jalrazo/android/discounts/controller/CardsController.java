/*
 * Callback contract through which card managers reach the hosting screen for context, location,
 * network state, progress display and error dialogs, and through which loaded cards and categories
 * are handed back.
 */
package com.jalrazo.android.discounts.controller;

import android.content.Context;

import com.jalrazo.android.common.location.AAALocationManager;
import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.Category;

import java.util.List;

public interface CardsController {
    Context getContext();

    void showErrorLoadingCardsDialog(int error);

    AAALocationManager getLocationManager();

    /**
     * Takes the manager itself, so the implementer can read categories and cards from whichever
     * manager finished.
     */
    void onCardsLoaded(CardListManager cardListManager);

    void showProgressBar();

    void hideProgressBar();

    boolean isNetworkConnected();

    void onCardsUpdated();

    void destroy();

    void reloadCards();

    /**
     * Registers another card source with the controller.
     */
    void addCardListManager(CardListManager cardListManager);

    List<BaseCard> getCardsByCategory(Category category);

    List<Category> getCategories();

    void pause();
}

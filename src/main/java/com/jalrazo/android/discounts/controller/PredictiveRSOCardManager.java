/*
 * Card list manager for the single HOME category that fetches predictive RSO cards. refresh asks
 * the AuthenticationProvider for a token through the controller's context, and on success reads
 * the stored token and starts a PredictiveRSOCardTask. Cards arrive separately on the Otto bus in
 * onActiveRSOCalls, which refills the shared cards list and tells the controller. The constructor
 * must inject before it registers on the bus, and onDestroy undoes that registration.
 */
package com.jalrazo.android.discounts.controller;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.event.ActiveRSOCAllsEvent;
import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.Category;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.android.discounts.service.PredictiveRSOCardTask;
import com.jalrazo.android.discounts.util.Log;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PredictiveRSOCardManager extends CardListManager {

    /**
     * Logger tag
     */
    private static final String LOG_TAG = PredictiveRSOCardManager.class.getSimpleName();

    /**
     * List composition of HOME Category
     */
    private static final List<Category> HOME_CATEGORY = new ArrayList<Category>(1);

    /**
     * Holds the last task started; each successful token lookup replaces it with a new one.
     */
    private PredictiveRSOCardTask predictiveRSOCardTask;

    /**
     * The same list object lives for the manager's whole life; it is cleared and refilled in
     * place, never replaced.
     */
    private List<BaseCard> cards = new ArrayList<BaseCard>(2);

    @Inject
    AuthenticationProvider authenticationProvider;

    /**
     * Otto Event Bus
     */
    @Inject
    protected Bus bus;

    static {
        HOME_CATEGORY.add(Category.HOME);
    }

    public PredictiveRSOCardManager() {
        // Must run first: bus is null until injection fills it, so the register call on the next
        // line would otherwise throw a NullPointerException.
        Injector.inject(this);
        bus.register(this);
    }

    @Override
    public String getId() {
        return "1";
    }

    @Override
    public void refresh() {
        requestRSOPredictiveTiles();
    }

    @Override
    public List<Category> getCategories() {
        return HOME_CATEGORY;
    }

    @Override
    public List<BaseCard> getCardsForCategory(Category category) {
        List<BaseCard> resultCards = new ArrayList<>(2);
        // Enum identity check against Category.HOME. For HOME the live cards list itself is
        // returned, so later event updates show through it; any other category gets a new empty
        // list.
        if(category == HOME_CATEGORY.get(0))
            resultCards =  cards;

        return resultCards;
    }

    /**
     * Called when the Activity lifecycle changes to onPause()
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in the constructor so the bus stops delivering events to a
        // destroyed manager.
        bus.unregister(this);
    }

    private void requestRSOPredictiveTiles() {
        // Without a controller there is no context to authenticate with, so refresh does nothing.
        if (controller != null) {
            authenticationProvider.getToken(controller.getContext(), new AuthenticationListener() {
                @Override
                public void completedAuthWithToken(final String token) {
                    // The token argument is not used; getRSOPredictiveTiles reads the stored
                    // OAuthTokenModel instead, which also supplies the token type and club.
                    getRSOPredictiveTiles();
                }

                @Override
                public void failedAuthWithError(final AuthenticationListenerError error) {
                    Log.d("RequestRSOPredictiveTiles", error.toString());
                }
            });
        }
    }

    private void getRSOPredictiveTiles() {

        final OAuthTokenModel tokenModel = authenticationProvider.retrieveToken(controller.getContext());
        // A null stored token means no task is started and nothing is logged.
        if (tokenModel != null) {
            try {
                predictiveRSOCardTask = new PredictiveRSOCardTask(tokenModel.getAccessToken(), tokenModel.getTokenType(),
                        tokenModel.getClub());
                predictiveRSOCardTask.execute();
            } catch (IllegalArgumentException exception) {
                Log.d("RequestRSOPredictiveTiles", exception.toString());
            }
        }
    }

    @Subscribe
    public void onActiveRSOCalls(ActiveRSOCAllsEvent activeRSOCAllsEvent) {
        if(activeRSOCAllsEvent != null) {
            // Clearing before adding replaces the old cards rather than appending to them, e.g.
            // two old cards and three new ones leave three.
            cards.clear();
            cards.addAll(activeRSOCAllsEvent.getActiveRSOCards());
            if (controller != null) {
                controller.onCardsLoaded(this);
            }

        }
    }
}

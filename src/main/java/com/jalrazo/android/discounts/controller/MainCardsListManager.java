package com.jalrazo.android.discounts.controller;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.core.Constants;
import com.jalrazo.android.discounts.event.api.navigation.CardResponseAdapter;
import com.jalrazo.android.discounts.http.SimpleHttpRequest;
import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.CardResponse;
import com.jalrazo.android.discounts.model.card.Category;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.Protocol;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The cards home's main list: the categories and cards that the cards service
 * (navigation.json) names for the member's club. Until the service has answered, and when it
 * cannot be reached, the built-in offline cards are shown.
 */
public class MainCardsListManager extends CardListManager {

    private static final String TAG = "MainCardsListManager";

    private CardResponseAdapter adapter;
    private CardsTask task;

    @Override
    public void refresh() {
        if (task != null) {
            task.cancel(true);
        }
        if (controller != null) {
            controller.showProgressBar();
        }
        String club = user.getClub() != null ? user.getClub().getClubcode() : null;
        task = new CardsTask(club);
        task.execute();
    }

    @Override
    public List<Category> getCategories() {
        return adapter != null ? adapter.getCategories() : new ArrayList<>(getOfflineCategories());
    }

    @Override
    public List<BaseCard> getCardsForCategory(Category category) {
        if (adapter != null) {
            return adapter.getCardsByCategory(category);
        }
        return category == Category.HOME ? new ArrayList<>(getOfflineCards()) : new ArrayList<BaseCard>();
    }

    @Override
    public void onDestroy() {
        if (task != null) {
            task.cancel(true);
        }
    }

    /** The cards service's URL for the club. */
    static String cardsUrl(String club) {
        return BaseApplication.getInstance().getBaseRestwsUrl(Protocol.HTTPS) + Constants.Intents.URLS.CARDS_SERVICE
                + "?association=aaa&club=" + (club != null ? club : "");
    }

    private class CardsTask extends SafeAsyncTask<CardResponse> {
        private final String club;

        CardsTask(String club) {
            this.club = club;
        }

        @Override
        public CardResponse call() throws Exception {
            HttpRequest request = SimpleHttpRequest.getJson(cardsUrl(club));
            int code = request.code();
            String body = request.body();
            request.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("Cards service answered " + code);
            }
            return CARDS_TILES_GSON.fromJson(body, CardResponse.class);
        }

        @Override
        protected void onSuccess(CardResponse cardResponse) {
            CardsRepository.getInstance().setLatestCardResponse(cardResponse);
            adapter = new CardResponseAdapter(cardResponse);
            if (controller != null) {
                controller.hideProgressBar();
                controller.onCardsLoaded(MainCardsListManager.this);
            }
        }

        @Override
        protected void onThrowable(Throwable t) {
            Log.e(TAG, "Cards not loaded, showing the offline cards: " + t);
            adapter = null;
            if (controller != null) {
                controller.hideProgressBar();
                controller.onCardsLoaded(MainCardsListManager.this);
            }
        }
    }
}

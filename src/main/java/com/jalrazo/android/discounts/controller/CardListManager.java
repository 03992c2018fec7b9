/*
 * Base class for the sources of home-screen cards. Each manager takes the application context and
 * User singleton when built and reports to a CardsController set later. Subclasses supply refresh,
 * getCategories and getCardsForCategory. A shared Gson, set up once per class, turns card JSON
 * into typed card objects by their type field. The same Gson parses a built-in JSON response that
 * the static offline methods serve.
 */
package com.jalrazo.android.discounts.controller;

import android.content.Context;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.event.api.navigation.CardResponseAdapter;
import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.CardResponse;
import com.jalrazo.android.discounts.model.card.Category;
import com.jalrazo.android.discounts.model.card.DiscountCard;
import com.jalrazo.android.discounts.model.card.GasCard;
import com.jalrazo.android.discounts.model.card.ImageCard;
import com.jalrazo.android.discounts.model.card.MapCard;
import com.jalrazo.android.discounts.model.card.MembershipStatusCard;
import com.jalrazo.android.discounts.model.card.MobileNavCategory;
import com.jalrazo.android.discounts.model.card.MobileNavCategoryRow;
import com.jalrazo.android.discounts.model.card.OfficesCard;
import com.jalrazo.android.discounts.model.card.TwitterCard;
import com.jalrazo.android.discounts.model.card.VehiclesCard;
import com.jalrazo.android.discounts.model.card.VideoCard;
import com.jalrazo.android.discounts.model.card.WarningMessageCard;
import com.jalrazo.android.discounts.model.deserializer.DateDeserializer;
import com.jalrazo.android.discounts.model.deserializer.MobileNavCategoryDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Subclasses must implement refresh, getCategories and getCardsForCategory; onPause and onDestroy
 * are empty hooks they may override.
 */
public abstract class CardListManager {

    /**
     * Maps each JSON card's type label to a concrete BaseCard subclass; for example
     * "warning_message" yields a WarningMessageCard. The factory uses the library's default type
     * field name "type". An unregistered label fails deserialization with a JsonParseException,
     * and registering a class or label twice throws IllegalArgumentException.
     */
    protected static final RuntimeTypeAdapterFactory<BaseCard> BASE_CARD_RUNTIME_TYPE_ADAPTER_FACTORY =
            RuntimeTypeAdapterFactory.of(BaseCard.class)
                    .registerSubtype(ImageCard.class, "image")
                    .registerSubtype(OfficesCard.class, "aaa_offices")
                    .registerSubtype(DiscountCard.class, "discount")
                    .registerSubtype(MapCard.class, "map")
                    .registerSubtype(TwitterCard.class, "twitter")
                    .registerSubtype(VideoCard.class, "youtube")
                    .registerSubtype(GasCard.class, "cheapest_gas")
                    .registerSubtype(VehiclesCard.class, "my_vehicles")
                    .registerSubtype(MembershipStatusCard.class, "membership_status")
                    .registerSubtype(WarningMessageCard.class, "warning_message");

    protected static Gson CARDS_TILES_GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapterFactory(BASE_CARD_RUNTIME_TYPE_ADAPTER_FACTORY)
            .registerTypeAdapter(Category.class, new MobileNavCategoryDeserializer())
            .registerTypeAdapter(Date.class, new DateDeserializer()).create();

    // Built-in card response used when there is no Internet connection
    private static final String OFFLINE_CARD_RESPONSE = "{\n\t\"categories\": [{\n\t\t\"category\": \"Home\",\n\t\t\"rows\": [{\n\t\t\t\"cards\": [{\n\t\t\t\t\"type\": \"warning_message\",\n\t\t\t\t\"title\": \"AAA Mobile requires an active Internet connection to function.\",\n\t\t\t\t\"search_result_title\": \"No Internet conectivity\",\n\t\t\t\t\"size_x\": 1,\n\t\t\t\t\"size_y\": 1,\n\t\t\t\t\"keywords\": [\"chow\",\n\t\t\t\t\"youtube\",\n\t\t\t\t\"triptik\",\n\t\t\t\t\"car\",\n\t\t\t\t\"rental\",\n\t\t\t\t\"family\",\n\t\t\t\t\"travel\",\n\t\t\t\t\"protection\",\n\t\t\t\t\"education\",\n\t\t\t\t\"twitter\",\n\t\t\t\t\"hertz\",\n\t\t\t\t\"assistance\",\n\t\t\t\t\"battery\",\n\t\t\t\t\"aaa\",\n\t\t\t\t\"marriott\",\n\t\t\t\t\"restaurant\",\n\t\t\t\t\"broken\",\n\t\t\t\t\"card\",\n\t\t\t\t\"map\",\n\t\t\t\t\"food\",\n\t\t\t\t\"member\",\n\t\t\t\t\"fun\",\n\t\t\t\t\"bargain\",\n\t\t\t\t\"membership\",\n\t\t\t\t\"safety\",\n\t\t\t\t\"protect\",\n\t\t\t\t\"roadside\",\n\t\t\t\t\"repair\",\n\t\t\t\t\"pet\",\n\t\t\t\t\"disney\",\n\t\t\t\t\"maintenance\",\n\t\t\t\t\"fix\",\n\t\t\t\t\"orlando\",\n\t\t\t\t\"quote\",\n\t\t\t\t\"mechanic\",\n\t\t\t\t\"hotel\",\n\t\t\t\t\"coupon\",\n\t\t\t\t\"social\",\n\t\t\t\t\"discount\"],\n\t\t\t\t\"subtitle\": \"\",\n\t\t\t\t\"duration\": 1000,\n\t\t\t\t\"images\": [{\n\t\t\t\t\t\"action\": \"roadside\",\n\t\t\t\t\t\"action_type\": \"native\",\n\t\t\t\t\t\"image_url\": \"roadside-card\"\n\t\t\t\t}],\n\t\t\t\t\"show_gradient\": true\n\t\t\t},\n\t\t\t{\n                \"title\": \"Maps and Discounts\",\n                  \"keywords\": [\"protect\",\n                  \"mechanic\",\n                  \"hertz\",\n                  \"membership\",\n                  \"fix\",\n                  \"disney\",\n                  \"roadside\",\n                  \"repair\",\n                  \"family\",\n                  \"aaa\",\n                  \"battery\",\n                  \"travel\",\n                  \"broken\",\n                  \"orlando\",\n                  \"quote\",\n                  \"food\",\n                  \"assistance\",\n                  \"discount\",\n                  \"protection\",\n                  \"fun\",\n                  \"car\",\n                  \"safety\",\n                  \"pet\",\n                  \"rental\",\n                  \"marriott\",\n                  \"restaurant\",\n                  \"hotel\",\n                  \"youtube\",\n                  \"social\",\n                  \"twitter\",\n                  \"member\",\n                  \"education\",\n                  \"triptik\",\n                  \"chow\",\n                  \"bargain\",\n                  \"maintenance\",\n                  \"card\",\n                  \"map\",\n                  \"coupon\"],\n                  \"type\": \"image\",\n                  \"subtitle\": \"\",\n                  \"duration\": 1000,\n                  \"images\": [{\n                      \"action\": \"discounts\",\n                      \"action_type\": \"native\",\n                      \"image_url\": \"maps-directions-card\"\n                  }],\n                  \"search_result_title\": \"Maps and Discounts\",\n                  \"size_x\": 1,\n                  \"size_y\": 1\n              }]\n\t\t}]\n\t}]\n}";

    /**
     * Null until setCardsHomeController is called, so a subclass must not use it in its
     * constructor.
     */
    protected CardsController controller;

    protected Context applicationContext;

    protected User user;

    /**
     * Depends on BaseApplication.getInstance() having been set up first; both fields are taken
     * from the process-wide application and user.
     */
    public CardListManager() {
        applicationContext = BaseApplication.getInstance().getApplicationContext();
        user = User.getInstance(applicationContext);
    }

    /**
     * Returns the decimal form of hashCode, so a hash of 42 gives "42". Unless a subclass
     * overrides hashCode, this is an identity hash, and distinct objects can share one.
     */
    public String getId() {
        return String.valueOf(hashCode());
    }

    /**
     * Protected, so only subclasses and classes in this package can attach a controller.
     */
    protected void setCardsHomeController(CardsController controller) {
        this.controller = controller;
    }

    public abstract void refresh();

    /**
     * Empty by default; subclasses override it to stop work when the screen pauses.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Parses the built-in JSON again on every call and takes the first row of the first category.
     * That row holds two cards: a warning_message card first, then an image card. The returned
     * list is an unmodifiable view, so callers cannot add or remove cards.
     */
    public static List<BaseCard> getOfflineCards() {
        MobileNavCategory category = CARDS_TILES_GSON.fromJson(OFFLINE_CARD_RESPONSE,
                CardResponse.class).getCategories().get(0);
        // Both get(0) calls rely on the built-in JSON holding at least one category with one row;
        // an edited string with none would throw IndexOutOfBoundsException.
        MobileNavCategoryRow cardList = category.getRows().get(0);

        return Collections.unmodifiableList(cardList.getCardList());
    }

    /// returns the categories of the built-in offline card response
    public static List<Category> getOfflineCategories() {
        // Also reparses on each call, so every caller gets separate objects. The category list
        // comes from CardResponseAdapter, not from the parsed response directly, and is wrapped
        // read-only.
        CardResponse cardResponse = CARDS_TILES_GSON
                .fromJson(OFFLINE_CARD_RESPONSE, CardResponse.class);
        return Collections.unmodifiableList(new CardResponseAdapter(cardResponse).getCategories());
    }

    public abstract List<Category> getCategories();

    /**
     * Subclasses return the cards to show for the given category.
     */
    public abstract List<BaseCard> getCardsForCategory(Category category);
}

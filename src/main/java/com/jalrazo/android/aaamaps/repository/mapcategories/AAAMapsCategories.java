package com.jalrazo.android.aaamaps.repository.mapcategories;

import com.jalrazo.android.aaamaps.model.category.Category;
import com.jalrazo.android.aaamapsv2.R;

/**
 * The POI categories by their server code, with the name shown for each. Each is a {@link Category}
 * (the tagging and the category bar take them as such).
 */
public final class AAAMapsCategories extends Category {
    public static final AAAMapsCategories MY_PLACE = new AAAMapsCategories("MY_PLACE", R.string.category_my_places);
    public static final AAAMapsCategories ADDRESS = new AAAMapsCategories("ADDRESS", R.string.addresses);
    public static final AAAMapsCategories AUTOMOTIVE = new AAAMapsCategories("CAT001", R.string.category_automotive);
    public static final AAAMapsCategories DINNING = new AAAMapsCategories("CAT002", R.string.menu_restaurants);
    public static final AAAMapsCategories ENTERTAIMENT = new AAAMapsCategories("CAT003", R.string.category_entertainment);
    public static final AAAMapsCategories LODGGING = new AAAMapsCategories("CAT004", R.string.menu_hotels);
    public static final AAAMapsCategories SERVICE = new AAAMapsCategories("CAT005", R.string.category_service);
    public static final AAAMapsCategories HEALTH = new AAAMapsCategories("CAT006", R.string.category_health);
    public static final AAAMapsCategories SHOPPING = new AAAMapsCategories("CAT007", R.string.category_shopping);
    public static final AAAMapsCategories TRAVEL = new AAAMapsCategories("CAT008", R.string.category_travel);
    public static final AAAMapsCategories GAS = new AAAMapsCategories("CAT009", R.string.category_gas);
    public static final AAAMapsCategories CHARGING_STATION = new AAAMapsCategories("CAT010", R.string.category_charging_station);
    public static final AAAMapsCategories AAA_OFFICES = new AAAMapsCategories("CAT011", R.string.category_aaa_offices);
    public static final AAAMapsCategories CAA_OFFICES = new AAAMapsCategories("CAT011_CAA", R.string.category_aaa_offices);
    public static final AAAMapsCategories CAMPGROUNDS = new AAAMapsCategories("CAT012", R.string.menu_camping);
    public static final AAAMapsCategories HERTZ_CAR = new AAAMapsCategories("CAT013", R.string.menu_rental_car);
    public static final AAAMapsCategories REST_AREA = new AAAMapsCategories("CAT015", R.string.category_rest_area);
    public static final AAAMapsCategories REST_AREA_FULL = new AAAMapsCategories("CAT015_3325", R.string.category_rest_area);
    public static final AAAMapsCategories REST_AREA_PRIMITIVE_FACILITIES = new AAAMapsCategories("CAT015_3330", R.string.category_rest_area);
    public static final AAAMapsCategories REST_AREA_NO_FACILITIES = new AAAMapsCategories("CAT015_3335", R.string.category_rest_area);
    public static final AAAMapsCategories REST_AREA_SERVICE_PLAZAS = new AAAMapsCategories("CAT015_3338", R.string.category_rest_area);
    public static final AAAMapsCategories REST_AREA_WELCOME_CENTERS = new AAAMapsCategories("CAT015_3415", R.string.category_rest_area);
    public static final AAAMapsCategories NATIONAL_PARKS = new AAAMapsCategories("CAT016", R.string.category_national_parks);
    public static final AAAMapsCategories AAR = new AAAMapsCategories("CAT017", R.string.menu_auto_repair);
    public static final AAAMapsCategories DISCOUNTS = new AAAMapsCategories("CAT018", R.string.category_discounts);
    public static final AAAMapsCategories KALPA_DISCOUNTS = new AAAMapsCategories("CAT023", R.string.category_discounts);
    public static final AAAMapsCategories FUEL = new AAAMapsCategories("CAT024", R.string.menu_fuel);
    public static final AAAMapsCategories ATTRACTIONS = new AAAMapsCategories("CAT025", R.string.menu_attractions);
    public static final AAAMapsCategories EVENTS = new AAAMapsCategories("CAT026", R.string.menu_events);
    public static final AAAMapsCategories AAA_SAVINGS = new AAAMapsCategories("CAT027", R.string.menu_savings);

    public final int description;

    private AAAMapsCategories(String code, int description) {
        this.code = code;
        this.description = description;
    }
}

package com.jalrazo.android.aaamaps.repository.mapcategories;

import com.jalrazo.android.aaamapsv2.R;

/** The POI categories by their server code, with the name shown for each. */
public enum AAAMapsCategories {
    MY_PLACE("MY_PLACE", R.string.category_my_places),
    ADDRESS("ADDRESS", R.string.addresses),
    AUTOMOTIVE("CAT001", R.string.category_automotive),
    DINNING("CAT002", R.string.menu_restaurants),
    ENTERTAIMENT("CAT003", R.string.category_entertainment),
    LODGGING("CAT004", R.string.menu_hotels),
    SERVICE("CAT005", R.string.category_service),
    HEALTH("CAT006", R.string.category_health),
    SHOPPING("CAT007", R.string.category_shopping),
    TRAVEL("CAT008", R.string.category_travel),
    GAS("CAT009", R.string.category_gas),
    CHARGING_STATION("CAT010", R.string.category_charging_station),
    AAA_OFFICES("CAT011", R.string.category_aaa_offices),
    CAA_OFFICES("CAT011_CAA", R.string.category_aaa_offices),
    CAMPGROUNDS("CAT012", R.string.menu_camping),
    HERTZ_CAR("CAT013", R.string.menu_rental_car),
    REST_AREA("CAT015", R.string.category_rest_area),
    REST_AREA_FULL("CAT015_3325", R.string.category_rest_area),
    REST_AREA_PRIMITIVE_FACILITIES("CAT015_3330", R.string.category_rest_area),
    REST_AREA_NO_FACILITIES("CAT015_3335", R.string.category_rest_area),
    REST_AREA_SERVICE_PLAZAS("CAT015_3338", R.string.category_rest_area),
    REST_AREA_WELCOME_CENTERS("CAT015_3415", R.string.category_rest_area),
    NATIONAL_PARKS("CAT016", R.string.category_national_parks),
    AAR("CAT017", R.string.menu_auto_repair),
    DISCOUNTS("CAT018", R.string.category_discounts),
    KALPA_DISCOUNTS("CAT023", R.string.category_discounts),
    FUEL("CAT024", R.string.menu_fuel),
    ATTRACTIONS("CAT025", R.string.menu_attractions),
    EVENTS("CAT026", R.string.menu_events),
    AAA_SAVINGS("CAT027", R.string.menu_savings);

    public final String code;
    public final int description;

    AAAMapsCategories(String code, int description) {
        this.code = code;
        this.description = description;
    }
}

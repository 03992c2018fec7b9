package com.zendania.android.heretothere.util.geocode.model;

/**
 * Gson model of a geocode result's position: here-to-there's name for
 * {@link com.zendania.android.liveparking.utils.geocode.model.Location}.
 */
public class Location extends com.zendania.android.liveparking.utils.geocode.model.Location {
}

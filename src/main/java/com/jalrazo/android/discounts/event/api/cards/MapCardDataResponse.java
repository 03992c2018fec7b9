package com.jalrazo.android.discounts.event.api.cards;

/**
 * Map card service data response.
 */
public class MapCardDataResponse {
}

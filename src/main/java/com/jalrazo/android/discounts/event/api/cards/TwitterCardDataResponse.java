package com.jalrazo.android.discounts.event.api.cards;

/**
 * Twitter card service data response.
 */
public class TwitterCardDataResponse {
}

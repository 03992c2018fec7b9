package com.jalrazo.android.discounts.event.api.navigation;

/**
 * Event to signal the request for discount cards from the AAA back-end.
 */
public class RequestTilesAndCardsEvent {
    private boolean allowLoadingFromCache = false;
    /**
     * With the default constructor, loading from cache stays disallowed.
     */
    public RequestTilesAndCardsEvent() {}
    public RequestTilesAndCardsEvent(boolean allowLoadingFromCache) { this.allowLoadingFromCache = allowLoadingFromCache; }
    public boolean allowLoadingFromCache() { return this.allowLoadingFromCache; }
}

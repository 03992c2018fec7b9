/*
 * Describes a request to load statuses for one Twitter handle, with a retry counter and a card
 * location. It has only the default constructor, so every field is filled in through setters.
 */
package com.jalrazo.android.discounts.event.api.social.twitter;

import com.jalrazo.android.discounts.event.api.cards.CardLocation;

/**
 * Event to load a list of twitter statuses/tweets from twitter.
 *
 */
//TODO Make this immutable with a builder if appropriate
public class RequestTwitterStreamEvent {
    private String handle;
    /**
     * Starts at 0 for a new request.
     */
    private int errorRetryCount = 0;
    /**
     * Null unless setCardLocation is called.
     */
    private CardLocation cardLocation;

    public String getHandle() {
        return handle;
    }

    public void setHandle(String twitterHandle) {
        handle = twitterHandle;
    }

    public int getErrorRetryCount() {
        return errorRetryCount;
    }

    public void setErrorRetryCount(int errorRetryCount) {
        this.errorRetryCount = errorRetryCount;
    }

    public CardLocation getCardLocation() {
        return cardLocation;
    }

    public void setCardLocation(CardLocation cardLocation) {
        this.cardLocation = cardLocation;
    }

    /**
     * Compares only handle and errorRetryCount and ignores cardLocation, so two requests for the
     * same handle at different retry counts are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RequestTwitterStreamEvent that = (RequestTwitterStreamEvent) o;

        if (errorRetryCount != that.errorRetryCount) return false;
        return handle != null ? handle.equals(that.handle) : that.handle == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: a null handle with errorRetryCount 2 hashes to 31 * 0 + 2 = 2.
        int result = handle != null ? handle.hashCode() : 0;
        result = 31 * result + errorRetryCount;
        return result;
    }

    @Override
    public String toString() {
        // Prints only the handle and leaves out the retry count and card location.
        final StringBuilder sb = new StringBuilder("RequestTwitterStreamEvent{");
        sb.append("handle='").append(handle).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

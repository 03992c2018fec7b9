/*
 * Mutable event pairing a CardLocation with payloads of several kinds: discounts, gas and office
 * points of interest, channel videos and a Twitter stream. It is built with the no-arg constructor
 * and filled through setters. Any field left unset stays null.
 */
package com.jalrazo.android.discounts.event.api.cards;

import com.jalrazo.android.discounts.event.api.discounts.DiscountsResponseEvent;
import com.jalrazo.android.discounts.event.api.poi.GasPoiResponse;
import com.jalrazo.android.discounts.event.api.poi.OfficePoiResponse;
import com.jalrazo.android.discounts.event.api.social.twitter.TwitterStreamEvent;
import com.jalrazo.android.discounts.event.api.youtube.ChannelVideosResponseEvent;

/**
 * Event announcing that a new card is ready to displayed.
 */
public class SetCardEvent {
    /**
     * Tells the receiver which category, row, card and list position this payload belongs to.
     */
    private CardLocation cardLocation;
    /**
     * These five payload fields all start null. Nothing here limits how many are set, so a
     * receiver must null-check each getter to find out what the event carries.
     */
    private DiscountsResponseEvent discountsResponseEvent;
    private GasPoiResponse gasPoiResponse;
    private OfficePoiResponse officePoiResponse;
    private ChannelVideosResponseEvent channelVideosResponseEvent;
    private TwitterStreamEvent twitterStreamEvent;

    /**
     * Leaves every field null; callers fill it in through the setters before posting.
     */
    public SetCardEvent() {

    }

    /**
     * May return null if setCardLocation was never called.
     */
    public CardLocation getCardLocation() {
        return cardLocation;
    }

    public void setCardLocation(final CardLocation cardLocation) {
        this.cardLocation = cardLocation;
    }

    /**
     * Returns whatever was set last, possibly null; the same holds for the other payload getters.
     */
    public DiscountsResponseEvent getDiscountsResponseEvent() {
        return discountsResponseEvent;
    }

    public void setDiscountsResponseEvent(final DiscountsResponseEvent discountsResponseEvent) {
        this.discountsResponseEvent = discountsResponseEvent;
    }

    public GasPoiResponse getGasPoiResponse() {
        return gasPoiResponse;
    }

    public void setGasPoiResponse(final GasPoiResponse gasPoiResponse) {
        this.gasPoiResponse = gasPoiResponse;
    }

    public OfficePoiResponse getOfficePoiResponse() {
        return officePoiResponse;
    }

    public void setOfficePoiResponse(final OfficePoiResponse officePoiResponse) {
        this.officePoiResponse = officePoiResponse;
    }

    public ChannelVideosResponseEvent getChannelVideosResponseEvent() {
        return channelVideosResponseEvent;
    }

    public void setChannelVideosResponseEvent(
        final ChannelVideosResponseEvent channelVideosResponseEvent) {
        this.channelVideosResponseEvent = channelVideosResponseEvent;
    }

    public TwitterStreamEvent getTwitterStreamEvent() {
        return twitterStreamEvent;
    }

    public void setTwitterStreamEvent(final TwitterStreamEvent twitterStreamEvent) {
        this.twitterStreamEvent = twitterStreamEvent;
    }
}

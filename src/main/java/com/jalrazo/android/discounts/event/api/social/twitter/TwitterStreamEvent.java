/*
 * Delivers a list of TwitterStatus entries together with a handle. The constructor stores its
 * twitterHandle argument as handle, which getHandle returns. The list is kept by reference, not
 * copied, and setters can replace either field.
 */
package com.jalrazo.android.discounts.event.api.social.twitter;

import com.jalrazo.android.discounts.model.twitter.TwitterStatus;

import java.util.List;

/**
 * Event for a list of twitter statuses retrieved from twitter.
 *
 */
public class TwitterStreamEvent {

    private List<TwitterStatus> twitterStatusList;
    private String handle;

    public TwitterStreamEvent(List<TwitterStatus> twitterStatusList, String twitterHandle) {
        this.twitterStatusList = twitterStatusList;
        this.handle = twitterHandle;
    }

    public List<TwitterStatus> getTwitterStatusList() {
        return twitterStatusList;
    }

    public void setTwitterStatusList(List<TwitterStatus> twitterStatusList) {
        this.twitterStatusList = twitterStatusList;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

}

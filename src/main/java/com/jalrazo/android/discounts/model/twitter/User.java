package com.jalrazo.android.discounts.model.twitter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The author of a tweet.
 */
public class User {

    @Expose
    private String name;
    @SerializedName("screen_name")
    @Expose
    private String screenName;

    public String getName() {
        return name;
    }

    public String getScreenName() {
        return screenName;
    }
}

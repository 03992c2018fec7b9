package com.jalrazo.android.discounts.model.discounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/***
 * Class Wrapper for JSON responses of Discounts.
 */
public class DiscountWrapper {
    @Expose
    @SerializedName("services")
    Services services;

    public Services getServices() {
        return services;
    }
}

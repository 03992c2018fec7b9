package com.jalrazo.android.discounts.model.membership;

import com.google.gson.annotations.Expose;

/**
 * Reply of the rental-car discount code lookup: the rental company and its discount code.
 */
public class RentalCarDiscountCodeResponseWrapper {

    @Expose
    private String name;
    @Expose
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

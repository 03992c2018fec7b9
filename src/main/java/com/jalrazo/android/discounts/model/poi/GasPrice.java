/*
 * Gson model of one price entry, keeping grade, price and date as the raw strings from the JSON.
 */
package com.jalrazo.android.discounts.model.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GasPrice {

    @Expose
    @SerializedName("grade")
    public String grade;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("date")
    public String date;

    /**
     * Gson can use this no-argument constructor when it builds instances from JSON.
     */
    public GasPrice() {
    }

    public GasPrice(String inGrade, String inPrice, String inDate) {
        grade = inGrade;
        price = inPrice;
        date = inDate;
    }

}

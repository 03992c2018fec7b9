package com.jalrazo.android.discounts.model.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The cards service reply: the cards of each category, row by row. */
public class CardResponse {

    @Expose @SerializedName("categories")
    private List<MobileNavCategory> categories = new ArrayList<>();

    public List<MobileNavCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<MobileNavCategory> categories) {
        this.categories = categories;
    }
}

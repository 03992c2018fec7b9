/*
 * Holds the search parameters of a card location, filled from JSON by Gson, where each @Expose
 * field reads the snake_case key named in its @SerializedName. Only getters are present, so values
 * come from deserialization and are read-only to callers. equals and hashCode both use all four
 * fields, so instances with the same category, subcategory, term and radius act as one key in
 * hash-based collections.
 */
package com.jalrazo.android.discounts.model.card.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Card dynamic component definition object
 */
public class CardDynamicLocation {
    @Expose
    @SerializedName("search_category")
    String searchCategory;
    @Expose
    @SerializedName("search_subcategory")
    String searchSubCategory;
    @Expose
    @SerializedName("search_term")
    String searchTerm;
    /**
     * Being a primitive, this stays 0 rather than null when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("search_radius")
    int searchRadius;

    public String getSearchCategory() {
        return searchCategory;
    }

    public String getSearchSubCategory() {
        return searchSubCategory;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public int getSearchRadius() {
        return searchRadius;
    }

    @Override
    public String toString() {
        return "CardDynamicLocation{" +
                "searchCategory='" + searchCategory + '\'' +
                ", searchSubCategory='" + searchSubCategory + '\'' +
                ", searchTerm='" + searchTerm + '\'' +
                ", searchRadius=" + searchRadius +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardDynamicLocation that = (CardDynamicLocation) o;

        if (searchRadius != that.searchRadius) return false;
        // Each string is compared null-safely: two nulls count as equal, and a null against a
        // non-null counts as different.
        if (searchCategory != null ? !searchCategory.equals(that.searchCategory) : that.searchCategory != null)
            return false;
        if (searchSubCategory != null ? !searchSubCategory.equals(that.searchSubCategory) : that.searchSubCategory != null)
            return false;
        return !(searchTerm != null ? !searchTerm.equals(that.searchTerm) : that.searchTerm != null);

    }

    @Override
    public int hashCode() {
        // Null strings contribute 0, and each step multiplies by 31 before adding the next field;
        // with all three strings null and a radius of 5, the result goes 0, 0, 0, then 5.
        int result = searchCategory != null ? searchCategory.hashCode() : 0;
        result = 31 * result + (searchSubCategory != null ? searchSubCategory.hashCode() : 0);
        result = 31 * result + (searchTerm != null ? searchTerm.hashCode() : 0);
        result = 31 * result + searchRadius;
        return result;
    }


}

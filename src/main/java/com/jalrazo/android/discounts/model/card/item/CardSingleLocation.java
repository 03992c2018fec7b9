/*
 * Holds the address, title and subtitle of a single point of interest, which Gson reads from the
 * address, poi_title and poi_subtitle keys. Instances are read-only through getters. equals and
 * hashCode use the same three fields, so equal objects always produce equal hashes.
 */
package com.jalrazo.android.discounts.model.card.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Card single component definition object
 */
public class CardSingleLocation {
    @Expose
    @SerializedName("address")
    String address;
    @Expose
    @SerializedName("poi_title")
    String title;
    @Expose
    @SerializedName("poi_subtitle")
    String subtitle;

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String toString() {
        return "CardSingleLocation{" +
                "address='" + address + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardSingleLocation that = (CardSingleLocation) o;

        // Fields are compared in a different order than hashCode combines them; for equality this
        // has no effect, since all three must match.
        if (address != null ? !address.equals(that.address) : that.address != null)
            return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        return !(title != null ? !title.equals(that.title) : that.title != null);

    }

    @Override
    public int hashCode() {
        // Null fields count as 0, so an instance with every field null hashes to 0.
        int result = address != null ? address.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        return result;
    }


}

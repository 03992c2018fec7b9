/*
 * Gson model for one row of a navigation category, with tiles read from "tiles" and cards from
 * "cards". The getters return the stored lists themselves, so changes to a returned list change
 * the row. equals and hashCode treat a null list as equal only to null and compare lists by order
 * and content.
 */
package com.jalrazo.android.discounts.model.card;

import com.jalrazo.android.discounts.model.tile.BaseTile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileNavCategoryRow {

    @SerializedName("tiles")
    @Expose
    List<BaseTile> tileList;
    @SerializedName("cards")
    @Expose
    List<BaseCard> cardList;

    public List<BaseTile> getTileList() {
        return tileList;
    }

    public void setTileList(List<BaseTile> tileList) {
        this.tileList = tileList;
    }

    public List<BaseCard> getCardList() {
        return cardList;
    }

    public void setCardList(List<BaseCard> cardList) {
        this.cardList = cardList;
    }

    @Override
    public String toString() {
        return "MobileNavCategoryRow{" +
                "tileList=" + tileList +
                ", cardList=" + cardList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MobileNavCategoryRow that = (MobileNavCategoryRow) o;

        // Fields are compared cardList first, but equality needs both lists to match, so the order
        // does not change the result.
        if (cardList != null ? !cardList.equals(that.cardList) : that.cardList != null)
            return false;
        if (tileList != null ? !tileList.equals(that.tileList) : that.tileList != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes tileList first. Empty lists hash to 1 each, giving 31 * 1 + 1 = 32; two null
        // lists give 0.
        int result = tileList != null ? tileList.hashCode() : 0;
        result = 31 * result + (cardList != null ? cardList.hashCode() : 0);
        return result;
    }
}

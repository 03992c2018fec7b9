/*
 * Gson model for one navigation category: a category object plus its rows, where each row holds
 * tiles and cards. equals and hashCode compare both fields null-safely, so two instances match
 * when their categories are equal and their row lists hold equal rows in the same order. toString
 * wraps the category in quotes.
 */
package com.jalrazo.android.discounts.model.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileNavCategory {
    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("rows")
    @Expose
    private List<MobileNavCategoryRow> rows;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public List<MobileNavCategoryRow> getRows() {
        return rows;
    }

    public void setRows(List<MobileNavCategoryRow> rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        return "MobileNavCategory{" +
                "category='" + category + '\'' +
                ", rows=" + rows +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MobileNavCategory that = (MobileNavCategory) o;

        if (category != null ? !category.equals(that.category) : that.category != null)
            return false;
        if (rows != null ? !rows.equals(that.rows) : that.rows != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so an empty instance hashes to 0. With category hash c and
        // rows hash r, the result is 31 * c + r.
        int result = category != null ? category.hashCode() : 0;
        result = 31 * result + (rows != null ? rows.hashCode() : 0);
        return result;
    }
}

/*
 * Holds a category with its subcategories as read by Gson. It also acts as a parent row for the
 * expandable RecyclerView library, whose adapter asks it for its child rows and whether it starts
 * open.
 */
package com.quararo.acgdeals.models;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable, ParentListItem {

    /* Response
     *
     */

    @SerializedName("CategoryID")
    public int id;

    @SerializedName("CategoryName")
    public String name;

    @SerializedName("CategoryImage")
    public String image;

    @SerializedName("SubCategory")
    public List<SubCategory> subCategories;

    /* Variables
     *
     */

    public Category() {
        // Gson uses this no-argument constructor, so a response without a SubCategory key leaves
        // an empty list. An explicit JSON null still sets the field to null.
        subCategories = new ArrayList<>();
    }

    /* Expandable Item
     *
     */

    @Override
    public List<SubCategory> getChildItemList() {
        // The field's own list is returned, so changes to subCategories show up as children.
        return subCategories;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every category starts collapsed.
        return false;
    }
}

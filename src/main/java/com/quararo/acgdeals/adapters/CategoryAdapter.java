/*
 * Shows an expandable two-level list, with Category items as parents and SubCategory items as
 * children. Each view is inflated from its card layout and handed to a holder, along with this
 * adapter and the current click listener. When a child is bound, its parent is found by scanning
 * the parent list for the first category whose subCategories contain that child. Set the listener
 * before the list creates any holders, because each holder keeps the listener it was given at
 * creation.
 */
package com.quararo.acgdeals.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.delegates.OnExpandableItemClickListener;
import com.quararo.acgdeals.holders.CategoryChild;
import com.quararo.acgdeals.holders.CategoryParent;
import com.quararo.acgdeals.models.Category;
import com.quararo.acgdeals.models.SubCategory;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class CategoryAdapter extends ExpandableRecyclerAdapter<CategoryParent, CategoryChild> {

    private Context context;
    /**
     * This is read only when a holder is created. Changing it later does not update holders that
     * already exist.
     */
    private OnExpandableItemClickListener<Category> onExpandableListeners;

    /**
     * Primary constructor.
     *
     * @param context contains the current context
     * @param dataSet the list of category
     */
    public CategoryAdapter(@NonNull Context context, @NonNull List<Category> dataSet) {
        super(dataSet);
        this.context = context;
    }

    @Override
    public CategoryParent onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View categoryParent = LayoutInflater.from(context)
                .inflate(R.layout.acgdeal_cardview_category_parent, parentViewGroup, false);
        return new CategoryParent(categoryParent, this, onExpandableListeners);
    }

    @Override
    public CategoryChild onCreateChildViewHolder(ViewGroup childViewGroup) {
        View categoryChild = LayoutInflater.from(context)
                .inflate(R.layout.acgdeal_cardview_category_child, childViewGroup, false);
        return new CategoryChild(categoryChild, this, onExpandableListeners);
    }

    @Override
    public void onBindParentViewHolder(CategoryParent parentViewHolder, int position, ParentListItem parentListItem) {
        Category category = (Category) parentListItem;
        parentViewHolder.bind(category, position);
    }

    @Override
    public void onBindChildViewHolder(CategoryChild childViewHolder, int position, Object childListItem) {
        final SubCategory child = (SubCategory) childListItem;
        // This is a linear scan on every child bind. indexOf compares with equals, so if equal
        // subcategories sit under two categories, the first category in the list wins. If no
        // category matches, find returns null, and bind gets a null parent.
        Category parent = (Category) CollectionUtils.find(
                getParentItemList(), new Predicate<ParentListItem>() {
                    @Override
                    public boolean evaluate(ParentListItem compareTo) {
                        return ((Category) compareTo).subCategories.indexOf(child) > -1;
                    }
                });
        childViewHolder.bind(parent, child, position);
    }

    /**
     * Call this before the adapter creates holders, or early holders keep a null listener.
     */
    public void setOnExpandableListeners(OnExpandableItemClickListener<Category> onExpandableListeners) {
        this.onExpandableListeners = onExpandableListeners;
    }
}

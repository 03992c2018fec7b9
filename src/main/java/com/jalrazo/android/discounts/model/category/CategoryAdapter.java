/*
 * Shows Category values as tiles in an AdapterView, inflating R.layout.tile_base and caching each
 * tile's views in a ViewHolder stored as the view's tag. getView reuses recycled views through
 * that tag, sets the title and icon, and gives the tile of the selected category a different
 * background color from the rest. The selection starts at Category.HOME unless the constructor is
 * given one, and setSelected changes it. A new selection shows up the next time the rows are
 * drawn.
 */
package com.jalrazo.android.discounts.model.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.model.card.Category;

import java.util.List;

/**
 * Adapter showing category tiles, highlighting the selected category
 */
public class CategoryAdapter extends ArrayAdapter<Category> {

    static class ViewHolder {
        @InjectView(R.id.rl_category)
        RelativeLayout categoryLayout;
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.iv_icon)
        ImageView icon;

        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }

    /**
     * Compared by identity in getView, so only this exact instance is highlighted; null leaves
     * every tile unhighlighted.
     */
    Category selected = Category.HOME;
    private ViewHolder testViewHolder = null;

    public CategoryAdapter(Context context, List<Category> categories) {
        super(context, R.layout.tile_base, categories);
    }

    public CategoryAdapter(Context context, List<Category> categories, Category selectedPos) {
        super(context, R.layout.tile_base, categories);

        selected = selectedPos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new tile is inflated without
        // attaching it to parent and its holder is saved as the tag. A recycled view is assumed to
        // already carry a ViewHolder tag from this path.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.tile_base, parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //populate data
        Category category = getItem(position);
        holder.title.setText(category.getSimpleName());

        // Both branches set the same icon; only the background color differs between the selected
        // tile and the others.
        if (category == selected) {
            holder.icon.setImageResource(category.getIcon());
            holder.categoryLayout.setBackgroundColor(0xcccddeec);
        } else {
            holder.icon.setImageResource(category.getIcon());
            holder.categoryLayout.setBackgroundColor(0xe6ffffff);
        }

        return convertView;
    }

    /**
     * Determine if this category is in the adapter
     *
     * @param category category to check if in adapter already
     * @return boolean - true = exists in adapter, false does not exist in adapter
     */
    public boolean categoryExists(Category category) {
        // Linear scan over getCount items using the argument's equals, so the argument must not be
        // null; an empty adapter returns false.
        for (int i = 0; i < getCount(); i++) {
            if (category.equals(getItem(i))) {
                return true;
            }
        }
        return false;
    }

    public void setSelected(Category cat) {
        selected = cat;
    }

    void setTestViewHolder(ViewHolder testViewHolder) {
        this.testViewHolder = testViewHolder;
    }

    private ViewHolder getViewHolder(View convertView) {
        // Once a test holder is set, that single instance is returned for every newly inflated
        // row, and the new view is not bound.
        return testViewHolder == null ? new ViewHolder(convertView) : testViewHolder;
    }

}

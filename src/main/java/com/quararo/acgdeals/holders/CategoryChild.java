/*
 * Holds one child row of the category list. bind shows the sub-category name and, only when a
 * click listener was given, wires click and long click to report the parent, child and position to
 * that listener and then collapse parents through the adapter. Without a listener the row gets no
 * click handler and is not long-clickable.
 */
package com.quararo.acgdeals.holders;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.CategoryAdapter;
import com.quararo.acgdeals.delegates.OnExpandableItemClickListener;
import com.quararo.acgdeals.models.Category;
import com.quararo.acgdeals.models.SubCategory;
import com.quararo.api.views.TextView;

public class CategoryChild extends ChildViewHolder {

    private TextView title;
    private OnExpandableItemClickListener<Category> onExpandableItemClickListener;
    private CategoryAdapter adapter;

    public CategoryChild(View itemView,
                         CategoryAdapter parent,
                         OnExpandableItemClickListener<Category> clickListener) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.childTitle);
        this.onExpandableItemClickListener = clickListener;
        this.adapter = parent;
    }

    public void bind(final Category category, final SubCategory child, final int position) {
        // A null child leaves whatever text and listeners the reused view already had, since
        // nothing is reset here.
        if (child != null) {
            title.setText(child.name);
            setupListeners(category, child, position);
        }
    }

    private void setupListeners(final Category parent, final SubCategory child, final int position) {
		/*
		 * Support click events on the list items depending if an OnExpandableItemClickListener is passed to the adapter or not, and set the item context listener.
		 */
        if (onExpandableItemClickListener == null) {
            itemView.setLongClickable(false);
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExpandableItemClickListener.onChildItemClick(v, parent, child, position);
                    // A plain click collapses every parent, closing the whole list after a choice,
                    // while a long click only collapses this child's own parent.
                    adapter.collapseAllParents();
                }
            });
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onExpandableItemClickListener.onChildLongItemClick(v, parent, child, position);
                    adapter.collapseParent(parent);
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
        }
    }
}

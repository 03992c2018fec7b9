/*
 * Holds one parent row of the category list and drives its own expand and collapse. bind sets the
 * title and, through setupListeners, builds a cross-fade icon and a click handler that collapses
 * an open row or, after collapsing all parents via the adapter, expands this one, then tells the
 * listener if there is one. onExpansionToggled animates the icon. Long clicks reach the listener
 * only when one was passed in.
 */
package com.quararo.acgdeals.holders;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.CategoryAdapter;
import com.quararo.acgdeals.delegates.OnExpandableItemClickListener;
import com.quararo.acgdeals.models.Category;
import com.quararo.api.views.TextView;

public class CategoryParent extends ParentViewHolder {

    private TextView title;
    private ImageView action;
    private OnExpandableItemClickListener<Category> onExpandableItemClickListener;
    private CategoryAdapter adapter;
    private TransitionDrawable crossFade;

    public CategoryParent(View itemView,
                          CategoryAdapter parent,
                          OnExpandableItemClickListener<Category> clickListener) {

        super(itemView);
        title = (TextView) itemView.findViewById(R.id.parentTitle);
        action = (ImageView) itemView.findViewById(R.id.action_expand);
        this.onExpandableItemClickListener = clickListener;
        this.adapter = parent;
    }

    /**
     * Returning false stops the library from toggling on item clicks. The click listener set in
     * setupListeners does that; onExpansionToggled drives the icon animation.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        // crossFade is only built in setupListeners, so a toggle before the first bind with a
        // non-null category has no icon to animate.
        if (crossFade == null) {
            return;
        }
        // An expanded row plays the fade forward toward the second image and a collapsed one
        // reverses it, each over 150 milliseconds.
        if (isExpanded()) {
            crossFade.startTransition(150);
        } else {
            crossFade.reverseTransition(150);
        }
    }

    public void bind(final Category category, final int position) {
        if (category != null) {
            title.setText(category.name);
            setupListeners(category, position);
        }
    }

    private void setupListeners(final Category category, final int position) {
        // A new two-layer drawable is built on every bind, replacing the one a reused holder had,
        // so the icon starts on the first image whatever the row's state.
        final Drawable[] doubleDrawable = {ContextCompat.getDrawable(itemView.getContext(), R.mipmap.ic_saving_add),
                ContextCompat.getDrawable(itemView.getContext(), R.mipmap.ic_saving_cancel)};
        crossFade = new TransitionDrawable(doubleDrawable);
        // With cross-fade on, the first image fades out while the second fades in; otherwise the
        // first would stay opaque beneath it.
        crossFade.setCrossFadeEnabled(true);
        action.setImageDrawable(crossFade);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    collapseView();
                } else {
                    // Collapsing all parents before expanding closes any other open row before
                    // this one opens.
                    adapter.collapseAllParents();
                    expandView();
                }
                if (onExpandableItemClickListener != null) {
                    onExpandableItemClickListener.onParentItemClick(v, category, position);
                }
            }
        });

		/*
		 * Support click events on the list items depending if an OnExpandableItemClickListener is passed to the adapter or not, and set the item context listener.
		 */
        if (onExpandableItemClickListener == null) {
            itemView.setLongClickable(false);
        } else {
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onExpandableItemClickListener.onParentLongItemClick(v, category, position);
                    return true;
                }
            });
        }
    }
}

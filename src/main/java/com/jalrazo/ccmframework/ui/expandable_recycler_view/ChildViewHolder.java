/*
 * Wraps a row view as a RecyclerView view holder for child rows, adding nothing to the base
 * holder.
 */
package com.jalrazo.ccmframework.ui.expandable_recycler_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Default constructor.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}

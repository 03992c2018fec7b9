/*
 * Looks up the text view of a row that separates groups in the list, so the adapter can set the
 * group label on it.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;

/**
 * Custom list item view holder
 * Group separator list item
 */
public class MyAAAGroupSpacerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Is null if the inflated layout has no view with this id.
     */
    public TextView theText;

    public MyAAAGroupSpacerViewHolder(View itemView) {
        super(itemView);
        theText = (TextView) itemView.findViewById(R.id.list_item_groupSpacer_text);
    }
}

package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Custom list item view holder
 * Bottom space list item
 */
public class MyAAABottomSpacerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds no child views; the row only adds space below the list.
     */
    public MyAAABottomSpacerViewHolder(View itemView) {
        super(itemView);
    }
}

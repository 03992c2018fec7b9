/*
 * Looks up the label, arrow and separator of a top-level menu row so the adapter can set the text
 * and toggle the arrow and separator.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;

public class MyAAANavMenuItemViewHolder extends RecyclerView.ViewHolder {

    public TextView theText;
    public ImageView arrowImage;
    /**
     * Plain View, so the adapter can show or hide the separator between rows.
     */
    public View theSeparator;

    public MyAAANavMenuItemViewHolder(View itemView) {
        super(itemView);
        theText = (TextView) itemView.findViewById(R.id.top_level_list_item_text);
        arrowImage = (ImageView) itemView.findViewById(R.id.top_level_list_item_arrow);
        theSeparator = itemView.findViewById(R.id.separator);
    }
}

/*
 * Looks up the same label, arrow and separator ids as the plain menu row, plus a second line of
 * text, so one layout family can serve both row types.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;

public class MyAAANavSubTextMenuItemViewHolder extends RecyclerView.ViewHolder {

    public TextView theText;
    public ImageView arrowImage;
    public View theSeparator;
    /**
     * The second line of text; null if the inflated layout has no view with this id.
     */
    public TextView theSubText;

    public MyAAANavSubTextMenuItemViewHolder(View itemView) {
        super(itemView);
        theText = (TextView) itemView.findViewById(R.id.top_level_list_item_text);
        arrowImage = (ImageView) itemView.findViewById(R.id.top_level_list_item_arrow);
        theSeparator = itemView.findViewById(R.id.separator);
        theSubText = (TextView) itemView.findViewById(R.id.top_level_list_item_subText);
    }
}

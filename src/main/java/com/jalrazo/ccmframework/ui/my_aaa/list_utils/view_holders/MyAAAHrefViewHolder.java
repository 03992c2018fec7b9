/*
 * Looks up the image and the tappable button of a link row; the adapter fills the image and
 * attaches the tap handling.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalrazo.ccmframework.R;

/**
 * Custom list item view holder
 * Tap-able href item
 */
public class MyAAAHrefViewHolder extends RecyclerView.ViewHolder {

    public ImageView theImage;
    /**
     * Kept as a plain View, so the layout may use any view type for it.
     */
    public View theButton;

    public MyAAAHrefViewHolder(View itemView) {
        super(itemView);
        theImage = (ImageView) itemView.findViewById(R.id.href_list_item_imageView);
        theButton = itemView.findViewById(R.id.href_list_item_button);
    }
}

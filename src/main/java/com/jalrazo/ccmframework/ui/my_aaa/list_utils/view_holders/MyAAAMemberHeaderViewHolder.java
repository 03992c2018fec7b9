/*
 * Looks up the views of the member header: a message icon, a description, a link, and the member
 * name and loyalty tag. Only the references are stored; the adapter fills text and images and
 * handles taps on the link.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;

/**
 * Custom list item view holder
 * My Messages box header
 */
public class MyAAAMemberHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each field is null if the inflated layout lacks the matching id.
     */
    public ImageView  messageBoxImage;
    public TextView messageBoxDescriptionText;
    public TextView messageBoxLink;
    public TextView messageBoxMemeberName;
    public TextView messageBoxMemeberStatus;

    public MyAAAMemberHeaderViewHolder(View itemView) {
        super(itemView);
        messageBoxImage = (ImageView) itemView.findViewById(R.id.list_item_member_header_messageIcon);
        messageBoxDescriptionText =(TextView)  itemView.findViewById(R.id.list_item_member_header_messageBoxText);
        // Its text is set by the adapter, and taps on it are handled there as well.
        messageBoxLink = (TextView) itemView.findViewById(R.id.list_item_member_header_messageBoxTertiaryLink);
        messageBoxMemeberName =(TextView)  itemView.findViewById(R.id.list_item_member_header_memberName);
        messageBoxMemeberStatus = (TextView) itemView.findViewById(R.id.list_item_member_header_memberLoyaltyTag);
    }
}

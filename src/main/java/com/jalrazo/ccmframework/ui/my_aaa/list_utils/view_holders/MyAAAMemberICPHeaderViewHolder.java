/*
 * Looks up the views of the member header that carries messages: an unread-message counter, a
 * member icon, name and tag, a WebView, and a container for the message box. Only the references
 * are stored; the adapter decides content and visibility.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;

/**
 * Custom list item view holder
 * My Messages box header
 */
public class MyAAAMemberICPHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shows the unread-message count that the adapter sets.
     */
    public TextView mCounter;
    public ImageView messageBoxImage;
    public TextView messageBoxMemeberName;
    public TextView messageBoxMemeberStatus;
    /**
     * Not configured here, so it keeps default WebView settings until the caller sets them.
     */
    public WebView messageWebview;
    /**
     * Kept as a plain View so the adapter can show or hide the whole message area.
     */
    public View icpMessageBox;

    public MyAAAMemberICPHeaderViewHolder(View itemView) {
        super(itemView);
        mCounter = (TextView)itemView.findViewById(R.id.textUnreadMessagesCount);
        messageBoxImage = (ImageView) itemView.findViewById(R.id.textICPHeaderMemberIcon);
        messageBoxMemeberName =(TextView)  itemView.findViewById(R.id.textICPHeaderMemberName);
        messageBoxMemeberStatus = (TextView) itemView.findViewById(R.id.textICPHeaderMemberTag);
        messageWebview = (WebView) itemView.findViewById(R.id.list_item_member_icp_header_webview);
        icpMessageBox = itemView.findViewById(R.id.list_item_member_icp_header_message_box);
    }
}

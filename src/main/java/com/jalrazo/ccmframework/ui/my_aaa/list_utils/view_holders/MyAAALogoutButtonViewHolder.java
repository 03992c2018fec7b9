/*
 * Looks up the logout control of the logout row; the click listener is attached by the code that
 * binds it.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrazo.ccmframework.R;

/**
 * Custom list item view holder
 * Logout button
 */
public class MyAAALogoutButtonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Typed as View, so the layout may use any clickable view.
     */
    public View logoutButton;

    public MyAAALogoutButtonViewHolder(View theView) {
        super(theView);
        logoutButton = theView.findViewById(R.id.my_aaa_top_logout_btn);
    }
}

/*
 * Looks up the log-in and join controls of the header shown to guests; no listeners are attached
 * here, so the caller must wire the clicks.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrazo.ccmframework.R;

public class MyAAAGuestHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Typed as View, so any clickable view in the layout works.
     */
    public View loginButton;
    public View joinbutton;

    public MyAAAGuestHeaderViewHolder(View theView) {
        super(theView);

        loginButton = theView.findViewById(R.id.my_aaa_top_loginButton);
        joinbutton = theView.findViewById(R.id.my_aaa_top_joinButton);
    }
}

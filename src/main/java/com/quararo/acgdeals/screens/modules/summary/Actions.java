/*
 * Shows a single label that toggles photo visibility on the deal screen by broadcast. Each click
 * flips the label between the see-photos and hide-photos strings and sends an intent with the
 * matching show or hide extra. The whole view is hidden when the entry point is
 * FILTERED_LIST_VIEW.
 */
package com.quararo.acgdeals.screens.modules.summary;

import android.content.Intent;
import android.view.View;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.views.TextView;

public class Actions extends ScreenFragment implements View.OnClickListener {
    private int containerId;
    private DealDetails deal;
    /**
     * Null unless a factory or setEntryPoint sets it; only FILTERED_LIST_VIEW changes what
     * initViews does.
     */
    private EntryPoint entryPoint;

    /**
     * Returns new instance of this class.
     *
     * @return
     */
    public static Actions newInstance(DealDetails deal, EntryPoint entryPoint, int containerId) {
        // Same as the four-argument factory but leaves the authenticator unset.
        Actions f = new Actions();
        f.setContainerId(containerId);
        f.setDeal(deal);
        f.setEntryPoint(entryPoint);

        return f;
    }

    /**
     * Returns new instance of this class.
     *
     * @return
     */
    public static Actions newInstance(DealDetails deal, EntryPoint entryPoint, int containerId, AuthenticationManager authenticator) {
        Actions f = new Actions();
        f.setContainerId(containerId);
        f.setDeal(deal);
        f.setEntryPoint(entryPoint);
        f.setAuthenticatorManager(authenticator);
        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_summary_actions;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    protected void initViews(final View rootView) {
        TextView action = (TextView) rootView.findViewById(R.id.action_show_hide);
        // This fragment is its own click listener; onClick filters by view id.
        action.setOnClickListener(this);

        // Hide the layout if the user came from the filtered list
        if(entryPoint == EntryPoint.FILTERED_LIST_VIEW)
            rootView.setVisibility(View.GONE);
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setDeal(DealDetails deal) {
        this.deal = deal;
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.action_show_hide) {
            TextView tv = (TextView) view;
            // Exactly one of the two boolean extras is set per broadcast, so a receiver checks
            // which key is present.
            Intent broadcast = new Intent("com.quararo.acgdeals:broadcast");

            // The current label decides the action. Text equal to the see-photos string, ignoring
            // case, sends show and switches the label to hide-photos. Any other text, including an
            // initial label that differs from see-photos, sends hide and switches it back.
            if(tv.getText().toString().equalsIgnoreCase(getString(R.string.see_photos))) {
                // Update label
                broadcast.putExtra("com.quararo.acgdeals:show", true);
                tv.setText(R.string.hide_photos);
            } else {
                // Update label
                broadcast.putExtra("com.quararo.acgdeals:hide", true);
                tv.setText(R.string.see_photos);
            }

            // Send the notification
            sendBroadcast(broadcast);
        }
    }
}

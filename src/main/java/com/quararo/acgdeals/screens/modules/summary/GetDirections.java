/*
 * Shows a directions button for a deal. A click first starts an ActivityTrackingTask with the deal
 * id, partner id and screen title. It then sends a DEAL_DETAILS_EVENT broadcast whose actionType
 * is deal:getDirections, carrying the deal id, the deal itself and, when the deal has any
 * locations, the first one. The deal must be set through a factory or setDeal before a click,
 * because both steps read its fields.
 */
package com.quararo.acgdeals.screens.modules.summary;

import android.content.Intent;
import android.view.View;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.api.ActivityTrackingTask;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.views.Button;

public class GetDirections extends ScreenFragment implements View.OnClickListener {
    private DealDetails deal;
    private int containerId;
    private EntryPoint entryPoint;
    /**
     * Only forwarded to the tracking task.
     */
    private String screenTitle;
    private final String STORE_FRONT_KEY = "storefront";

    public static ScreenFragment newInstance(DealDetails deal, String title,
                                             EntryPoint entryPoint,
                                             int containerId) {

        // Fields are assigned through setters; the overload below also sets the authenticator.
        GetDirections f = new GetDirections();
        f.setDeal(deal); // Store dealDetails
        f.setEntryPoint(entryPoint);
        f.setContainerId(containerId);
        f.setScreenTitle(title);
        return f;
    }

    /**
     * Get an instance of this Fragment in order to display Get Directions for the
     * specified deal.
     *
     * @param deal
     * @param containerId
     * @param authenticator
     * @return
     */
    public static ScreenFragment newInstance(DealDetails deal, String title,
                                             EntryPoint entryPoint,
                                             int containerId, AuthenticationManager authenticator) {

        GetDirections f = new GetDirections();
        f.setDeal(deal); // Store dealDetails
        f.setEntryPoint(entryPoint);
        f.setContainerId(containerId);
        f.setAuthenticatorManager(authenticator);
        f.setScreenTitle(title);
        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_summary_get_direction;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    protected void initViews(final View rootView) {
        // Button
        Button action = (Button) rootView.findViewById(R.id.action_directions);
        // The fragment itself handles the click; onClick dispatches on the view id.
        action.setOnClickListener(this);

    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    public void setDeal(DealDetails deal) {
        this.deal = deal;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.action_directions:
                // Track actions
                trackInfo();

                // Notify listeners about the click
                Intent broadcast = new Intent("DEAL_DETAILS_EVENT");
                broadcast.putExtra("actionType", "deal:getDirections");
                // The id is sent both on its own and inside the serialized deal, so a receiver can
                // read either.
                broadcast.putExtra("dealID", deal.dealId);
                broadcast.putExtra("dealDetails", deal);

                // Get the first location
                if (deal.dealLocations != null && !deal.dealLocations.isEmpty()) {
                    // Index 0 is whatever order the list holds. Overview sorts this same list in
                    // place by distance when a device position is known, so once that sort has run
                    // it is the nearest location.
                    broadcast.putExtra("deal:location", deal.dealLocations.get(0));
                }
                sendBroadcast(broadcast);
                break;
        }
    }

    private void trackInfo() {
        // Built with a null second argument; the fixed tracking id and link label set below are
        // sent with every directions click.
        ActivityTrackingTask tracking = new ActivityTrackingTask(getActivity(), null);
        tracking.setDealId(deal.dealId);
        // The numeric partner id is passed as text.
        tracking.setPartnerId(String.valueOf(deal.partnerId));
        tracking.setScreenTitle(screenTitle);
        tracking.setTrackingId(16);
        tracking.setTrackingLink("Get Direction Click");
        // The internal-request flag comes from the ScreenFragment base.
        tracking.setInternalRequest(getInternalRequestStatus());
        tracking.execute();
    }


    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }
}

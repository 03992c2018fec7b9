/*
 * Shows how to reach the partner of a deal: a phone number that opens the dialer, and a website
 * that opens the browser and reports the visit. The deal's redemption location first picks which
 * of the two rows may show. Each row is then hidden when its value is missing, and the whole
 * module hides when both are missing. The deal and its redemption location must be set before the
 * view is built.
 */
package com.quararo.acgdeals.screens.modules;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.api.ActivityTrackingTask;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.views.TextView;

public class ContactModule extends ScreenFragment {

    private DealDetails deal;
    private EntryPoint entryPoint;
    private int containerId;
    private String screenTitle;
    /**
     * Keys are compared with the redemption location after it is lowercased, so the constants
     * themselves are lower case.
     */
    private final String ONLINE_KEY = "online only";
    private final String PHONE_ONLY_KEY = "phone only";
    private final String PHONE_KEY = "phone";
    private final String ONLINE_PHONE_KEY = "online and phone only";

    public static ContactModule newInstance(DealDetails deal, String screenTitle, EntryPoint entryPoint, int containerId,
                                            AuthenticationManager authenticator) {
        ContactModule module = new ContactModule();
        module.setDeal(deal);
        module.setEntryPoint(entryPoint);
        module.setContainerId(containerId);
        module.setAuthenticatorManager(authenticator);
        module.setScreenTitle(screenTitle);

        return module;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_contact;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    protected void initViews(View rootView) {
        TextView phone = (TextView) rootView.findViewById(R.id.phone);

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The number dialed is the text shown in the tapped view, which is the deal's
                    // redemption phone set below.
                    String phoneNumber = ((TextView)v).getText().toString();
                    dial(phoneNumber);
                }
                catch (Exception ex) {
                    LogUtil.error("ScreenFragment", ex);
                }
            }
        });

        TextView web = (TextView) rootView.findViewById(R.id.web);

        // toLowerCase is called directly, so a null redemption location fails here. Unrecognised
        // values fall to the default case and show both rows.
        switch (deal.redemptionLocation.toLowerCase()) {
            case ONLINE_KEY:
                phone.setVisibility(View.GONE);
                web.setVisibility(View.VISIBLE);
                break;
            case ONLINE_PHONE_KEY:
                phone.setVisibility(View.VISIBLE);
                web.setVisibility(View.VISIBLE);
                break;
            case PHONE_ONLY_KEY:
            case PHONE_KEY:
                phone.setVisibility(View.VISIBLE);
                web.setVisibility(View.GONE);
                break;
            default:
                phone.setVisibility(View.VISIBLE);
                web.setVisibility(View.VISIBLE);
                break;
        }

        // These checks run after the switch and can only hide rows: a phone number present under
        // "online only" still stays hidden.
        boolean isPhonePresent = true;
        boolean isWebPresent = true;

        if (deal.redemptionPhone != null && !deal.redemptionPhone.isEmpty()) {
            phone.setText(deal.redemptionPhone);
        } else {
            isPhonePresent = false;
            phone.setVisibility(View.GONE);
        }

        if (deal.partnerWebSite != null && !deal.partnerWebSite.isEmpty()) {
            web.setText(deal.partnerWebSite.trim());
            web.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String partnerWebSite = deal.partnerWebSite.trim();
                    if (!(partnerWebSite.contains("http://") || partnerWebSite.contains("https://"))) {
                        partnerWebSite = "http://" + partnerWebSite;
                    }
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(partnerWebSite));
                    getActivity().startActivity(browser);

                    trackInfo();
                }
            });
        } else {
            isWebPresent = false;
            web.setVisibility(View.GONE);
        }

        // Only missing values hide the whole module; a row hidden by the switch does not count as
        // absent here.
        if (!isPhonePresent && !isWebPresent) {
            rootView.setVisibility(View.GONE);
        }
    }

    private void trackInfo() {
        ActivityTrackingTask tracking = new ActivityTrackingTask(getActivity(), null);
        tracking.setDealId(deal.dealId);
        tracking.setPartnerId(String.valueOf(deal.partnerId));
        tracking.setScreenTitle(screenTitle);
        // A fixed tracking id is passed unchanged, with the trimmed website as the tracked link.
        tracking.setTrackingId(8);
        tracking.setTrackingLink(deal.partnerWebSite.trim());
        tracking.setInternalRequest(getInternalRequestStatus());
        tracking.execute();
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

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    private void dial(String phoneNumber){
        try {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; any
        // failure to start it is logged and dropped.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
        }
        catch (Exception ex) {
            LogUtil.error("ScreenFragment", ex);
        }
    }
}

/*
 * Shows how to redeem one deal: its instructions, the nearest location with a distance, and
 * website and phone buttons that appear only when the deal has a link or number. initViews fills
 * the layout from the DealDetails passed to the factory, and onClick routes button taps to dial or
 * openOnBrowser. openOnBrowser shows a blocking progress dialog, requests a temporary token, and
 * on the UI thread either opens the link directly or wraps it in a partner portal address carrying
 * a zip code, the token and the target page. Every link it opens is then reported through a
 * tracking task.
 */
package com.quararo.acgdeals.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.models.DealLocation;
import com.quararo.acgdeals.models.Token;
import com.quararo.acgdeals.util.DealLocationComparator;
import com.quararo.acgdeals.util.GeoUtil;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.acgdeals.workers.RequestTempTokenTask;
import com.quararo.api.ActivityTrackingTask;
import com.quararo.api.enums.EnvironmentType;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.views.Button;
import com.quararo.api.views.TextView;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DealRedeemScreen extends ScreenFragment
        implements View.OnClickListener {

    private static final String TAG = "Deal:Redeem";

    /**
     * Returned to ScreenFragment as the container id.
     */
    private int frameId;
    private DealDetails deal;
    private ProgressDialog dialog;
    /**
     * Only VACATIONS changes the title; any other value or null keeps the layout's default.
     */
    private FilterTabType tabType;
    private String screenTitle;

    /**
     * Delegates to the two-argument factory, then adds the tab type and the title that trackInfo
     * reports.
     */
    public static DealRedeemScreen newInstance(DealDetails deal, String screenTitle, FilterTabType tabType, int frameId) {
        DealRedeemScreen f = DealRedeemScreen.newInstance(deal, frameId);
        f.setTabType(tabType);
        f.setScreenTitle(screenTitle);
        return f;
    }

    public static DealRedeemScreen newInstance(DealDetails deal, int frameId) {

        DealRedeemScreen f = new DealRedeemScreen();
        f.setDeal(deal);
        f.setFrameId(frameId);
        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_screen_redeem;
    }

    @Override
    protected int getFragmentContainerId() {
        return frameId;
    }

    @Override
    protected void initViews(View rootView) {

        // A missing deal becomes an empty DealDetails, so the null checks below just hide the
        // optional parts.
        deal = deal != null ? deal: new DealDetails();

        TextView redeemTitle = (TextView) rootView.findViewById(R.id.redeem_title);

        if (tabType != null && tabType == FilterTabType.VACATIONS) {
            redeemTitle.setText(R.string.book_now);

        }

        TextView instructions = (TextView) rootView.findViewById(R.id.redeem_text);
        if(deal.redemptionText != null)
            instructions.setText(deal.redemptionText);


        ImageView memberCard = (ImageView)rootView.findViewById(R.id.aaa_card);
        if(deal.redemptionLocation != null){

            // Only "storefront" in any case shows the member card; any other value hides it, and a
            // null value leaves the layout default.
            switch (deal.redemptionLocation.toLowerCase()) {
                case "storefront":
                    memberCard.setVisibility(View.VISIBLE);
                    break;
                default:
                    memberCard.setVisibility(View.GONE);
                    break;
            }

        }

        TextView location =  (TextView) rootView.findViewById(R.id.location);
        TextView distance = (TextView) rootView.findViewById(R.id.distance);
        if(deal.dealLocations != null && !deal.dealLocations.isEmpty()){

            // sort puts the nearest location first only when a position is known; otherwise this
            // is just the first location in list order.
            DealLocation closest = sort(deal.dealLocations).get(0);
            location.setText(closest.address);

            float mile = 0f;

            if(deal.dealLocations != null && !deal.dealLocations.isEmpty()) {

                LatLng loc = new LatLng(closest.partnerLatitude, closest.partnerLongitude);
                mile = GeoUtil.distance(getBestLastKnowLocation(), loc);

            }

            // A zero latitude or longitude is taken as no known position, so the distance is
            // hidden instead of being measured from 0,0.
            if(getBestLastKnowLocation().latitude != 0f && getBestLastKnowLocation().longitude != 0f){

                // Under 10 miles shows one decimal, so 3.27 becomes "3.3 mi"; from 10 up the value
                // is truncated, so 12.8 becomes "12 mi".
                if(mile < 10) {
                    distance.setText(String.format(Locale.getDefault(), "%.1f mi", mile));
                }else {
                    distance.setText(String.format(Locale.getDefault(), "%d mi", (int) mile));
                }

            }else{
                distance.setVisibility(View.INVISIBLE);
            }

        }else{
            distance.setVisibility(View.INVISIBLE);
        }

        // The listener is always set, but the button only shows when the deal has a non-empty
        // link.
        Button website = (Button) rootView.findViewById(R.id.website);
        website.setVisibility(View.GONE);
        website.setOnClickListener(this);

        if (deal.redemptionLink != null && !deal.redemptionLink.isEmpty()) {
            website.setVisibility(View.VISIBLE);
        }

        Button phone =  (Button) rootView.findViewById(R.id.phone);
        phone.setVisibility(View.GONE);
        phone.setOnClickListener(this);

        if (deal.redemptionPhone != null && !deal.redemptionPhone.isEmpty()) {

            phone.setVisibility(View.VISIBLE);
            phone.setText(deal.redemptionPhone);

        }

        rootView.findViewById(R.id.action_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // close this fragment
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        // The closest-location block is hidden for deals redeemed online and whenever the deal has
        // no locations.
        if ((deal.redemptionLocation != null && (deal.redemptionLocation.equalsIgnoreCase("online only") ||
                deal.redemptionLocation.equalsIgnoreCase("online"))) ||
                (deal.dealLocations == null || deal.dealLocations.isEmpty())) {
            LinearLayout closestLocation = (LinearLayout)rootView.findViewById(R.id.closest_location);
            closestLocation.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.website) {
            openOnBrowser();
        } else if (id == R.id.phone) {
            dial();
        }

    }

    /**
     * Opens the dialer with the number filled in rather than placing the call; failures such as a
     * missing dialer app are only logged.
     */
    private void dial() {

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + deal.redemptionPhone));
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }

    }

    /**
     * The token is fetched first because portal links carry it; plain links ignore it but still
     * wait for the callback.
     */
    private void openOnBrowser() {

        showDialog();

        RequestTempTokenTask task = new RequestTempTokenTask(getActivity(), new SimpleWorkerCallBack<Token>() {
            @Override
            public void runOnUIThread(Token result) {
                super.runOnUIThread(result);
                // Both callbacks dismiss the dialog, since it cannot be cancelled by the user.
                dismiss();

                try {

                    String link;
                    if (deal.redemptionLink.contains("http") || deal.redemptionLink.contains("https")){
                        link = deal.redemptionLink;
                    }else{
                        link = String.format(Locale.getDefault(), "http://%s", deal.redemptionLink);
                    }

                    // Links without the partner name in either case, and links on the partner
                    // image host, open directly; all other partner links go through the portal.
                    if ((!link.contains("clubpartner") && !link.contains("CLUBPARTNER")) || link.contains("images.deals.clubpartner.example")) {

                        Intent browse = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
                        getActivity().startActivity(browse);
                        trackInfo(link);

                    } else {

                        StringBuilder linkBuilder = new StringBuilder();

                        // The portal base address follows the module's environment: production or
                        // QA.
                        if (ACGModuleManager.getEnvironment() == EnvironmentType.PRODUCTION) {
                            linkBuilder.append("https://portal.clubpartner.example/Partners/CCM.aspx?");
                        } else {
                            linkBuilder.append("https://qa.portal.clubpartner.example/Partners/CCM.aspx?");
                        }

                        // Without a user zip code a fixed default zip is sent instead.
                        if(getUserZipCode() != null)
                            linkBuilder.append("zip=").append(getUserZipCode());
                        else{
                            linkBuilder.append("zip=").append("60181");
                        }

                        // The token is appended only when the request returned one.
                        if (result != null && result.token != null) {

                            linkBuilder.append("&t=").append(result.token);
                        }

                        Uri normalizedUri = Uri.parse(link);

                        // For hosts other than the two main partner hosts only the path and query
                        // are passed as nextPage, each query value URL-encoded twice so it stays
                        // inside one outer parameter; a value "a b" becomes "a+b", then "a%2Bb".
                        // The two main hosts get the full link appended as it is.
                        if (!normalizedUri.getAuthority().equalsIgnoreCase("www.clubpartner.example") && !normalizedUri.getAuthority().equals("ww1.clubpartner.example")) {

                            StringBuilder nextPageBuilder = new StringBuilder(normalizedUri.getPath()).append("?");
                            int position = 0;
                            for (String key : normalizedUri.getQueryParameterNames()) {

                                if (position != 0)
                                    nextPageBuilder.append("&");

                                nextPageBuilder.append(key)
                                        .append("=")
                                        .append(URLEncoder.encode(URLEncoder.encode(normalizedUri.getQueryParameter(key), "utf-8"), "utf-8"));

                                position++;
                            }

                            linkBuilder.append("&nextPage=").append(nextPageBuilder);

                        } else {
                            linkBuilder.append("&nextPage=").append(link);
                        }

                        Log.i("Opening redeem page", link);

                        Intent browse = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(linkBuilder.toString()));
                        getActivity().startActivity(browse);

                       trackInfo(linkBuilder.toString());
                    }

                } catch (Exception e) {
                    LogUtil.error(TAG, e);
                }
            }

            @Override
            public void runOnUIThread(Exception ex) {
                super.runOnUIThread(ex);
                dismiss();

            }
        });

        task.execute();
    }

    /**
     * Reports the opened link with the deal id, partner id and screen title through a tracking
     * task with a fixed tracking id.
     */
    private void trackInfo(String redemptionLink){

        ActivityTrackingTask tracking = new ActivityTrackingTask(getActivity(), null);
        tracking.setDealId(deal.dealId);
        tracking.setPartnerId(String.valueOf(deal.partnerId));
        tracking.setScreenTitle(screenTitle);
        tracking.setTrackingLink(redemptionLink);
        tracking.setTrackingId(9);
        tracking.setInternalRequest(getInternalRequestStatus());
        tracking.execute();

    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setDeal(DealDetails deal) {
        this.deal = deal;
    }

    public void setTabType(FilterTabType tabType) {
        this.tabType = tabType;
    }

    /**
     * Sorts the given list in place by distance from the current position, so deal.dealLocations
     * itself is reordered; with no known position the order is left as it is.
     */
    private List<DealLocation> sort(List<DealLocation> locations) {

        LatLng position = getBestLastKnowLocation();
        if(position.latitude != 0 && position.longitude != 0)
            Collections.sort(locations, new DealLocationComparator(position));

        return locations;
    }

    private void showDialog() {

        // A new dialog is made on each call; it cannot be cancelled, so the user waits for the
        // token callback.
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.show();

    }

    private void dismiss() {

        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second dismiss a no-op.
            dialog = null;
        }

    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

}

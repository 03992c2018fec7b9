/*
 * Fills the top section of a deal summary: title, partner name, a favorite toggle, an aaa_dollars
 * row, an expiration line, and a redemption row whose icon and text depend on how the deal is
 * redeemed. For store-front deals it sorts the deal's locations by distance to the last known
 * device position and shows the distance to the first. A favorite click runs
 * ToggleFavoritePartnerTask. Its success callback writes the new flag back into the deal,
 * refreshes the icon through the stored root view and broadcasts a DEAL_DETAILS_EVENT. Nothing is
 * filled when the deal is null.
 */
package com.quararo.acgdeals.screens.modules.summary;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.models.DealLocation;
import com.quararo.acgdeals.models.ToggleFavoritePartner;
import com.quararo.acgdeals.util.DateUtil;
import com.quararo.acgdeals.util.DealLocationComparator;
import com.quararo.acgdeals.util.GeoUtil;
import com.quararo.acgdeals.workers.ToggleFavoritePartnerTask;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.views.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Overview extends ScreenFragment {
    private int containerId;
    private DealDetails deal;
    /**
     * Stays UNSPECIFIED when built through an overload without an entry point, as SummaryModule
     * does.
     */
    private EntryPoint entryPoint = EntryPoint.UNSPECIFIED;
    /**
     * Kept so the favorite callback can find the icon in the view that is current when the result
     * arrives.
     */
    private View rootView;

    /**
     * Inclusive threshold: 6 days left activates the clock and text, 7 does not, and an expired
     * deal with negative days is activated too.
     */
    private final int MINIMUM_WARNING_DAYS = 6;
    /**
     * These keys serve as switch labels against the lowercased redemptionLocation. Online only and
     * online share one branch, phone and phone only share another, and online and phone only has
     * its own; any other value, including empty, hides the redemption row.
     */
    private final String STORE_FRONT_KEY = "storefront";
    private final String ONLINE_KEY = "online only";
    private final String ONLINE_ALTERNATIVE_KEY = "online"; // Non specific key
    private final String PHONE_ONLY_KEY = "phone only";
    private final String PHONE_KEY = "phone";
    private final String ONLINE_PHONE_KEY = "online and phone only";

    /**
     * Returns a new instance of Overview module
     *
     * @return
     */
    public static Overview newInstance(DealDetails deal, int containerId) {
        // Overloads differ only in whether they also set the entry point and the authenticator;
        // all of them assign fields through setters.
        Overview module = new Overview();
        module.setDeal(deal);
        module.setContainerId(containerId);
        return module;
    }

    /**
     * Returns a new instance for this Module, ready to be used
     *
     * @param deal
     * @param entryPoint
     * @param containerId
     * @return
     */
    public static Overview newInstance(DealDetails deal, EntryPoint entryPoint, int containerId) {
        Overview overview = new Overview();
        overview.setDeal(deal);
        overview.setContainerId(containerId);
        overview.setEntryPoint(entryPoint);
        return overview;
    }

    /**
     * Get the instance of the module.
     *
     * @param deal
     * @param containerId
     * @param authenticator
     * @return
     */
    public static Overview newInstance(DealDetails deal, int containerId, AuthenticationManager authenticator) {
        Overview module = new Overview();
        module.setDeal(deal);
        module.setContainerId(containerId);
        module.setAuthenticatorManager(authenticator);
        return module;
    }

    /**
     * Returns a new instance for this Module, ready to be used
     *
     * @param deal
     * @param entryPoint
     * @param containerId
     * @param authenticator
     * @return
     */
    public static Overview newInstance(DealDetails deal,
                                       EntryPoint entryPoint,
                                       int containerId,
                                       AuthenticationManager authenticator) {

        Overview overview = new Overview();
        overview.setDeal(deal);
        overview.setContainerId(containerId);
        overview.setEntryPoint(entryPoint);
        overview.setAuthenticatorManager(authenticator);
        return overview;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_summary_overview;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    protected void initViews(final View rootView) {
        this.rootView = rootView;
        // With a null deal the layout keeps its inflated defaults and no listener is attached.
        if (deal != null) {
            // Get the main views that are going to be used to perform the changes
            TextView title = (TextView) rootView.findViewById(R.id.title);
            TextView partner = (TextView) rootView.findViewById(R.id.partner_name);
            final ImageView favorite = (ImageView) rootView.findViewById(R.id.favorite);

            // Set the visibility of the favorite button accordingly on the fact the user is logged in or not
            favorite.setVisibility(ACGModuleManager.isAuthenticated() ? View.VISIBLE : View.GONE);

            // A null title or partner name is shown as empty text.
            title.setText(deal.dealTitle != null ? deal.dealTitle : "");
            partner.setText(deal.partnerName != null ? deal.partnerName : "");
            // The activated state mirrors the deal's favorite flag and is what the click reads to
            // choose the requested value.
            favorite.setActivated(deal.favoritePartnerFlag);
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The success callback updates the deal, then the icon, then listeners, so the
                    // broadcast carries the deal with its new flag.
                    final ToggleFavoritePartnerTask task = new ToggleFavoritePartnerTask(getActivity(), new SimpleWorkerCallBack<ToggleFavoritePartner>() {
                        @Override
                        public void runOnUIThread(ToggleFavoritePartner result) {
                            super.runOnUIThread(result);
                            // Update the favorite flag in deal to match the new state
                            deal.favoritePartnerFlag = result.favoritePartnerFlag;

                            // The icon is looked up again through the field instead of the
                            // captured view, and the update is skipped when no root view or icon
                            // is found.
                            if (Overview.this.rootView != null) {
                                ImageView favorite = (ImageView) Overview.this.rootView.findViewById(R.id.favorite);
                                if (favorite != null) {
                                    favorite.setActivated(deal.favoritePartnerFlag);
                                }
                            }
                            // Notify about the favorite status change, including the response result
                            Intent broadcast = new Intent("DEAL_DETAILS_EVENT");
                            // Receivers get the updated deal and the raw task result together.
                            broadcast.putExtra("actionType", "deal:favorite");
                            broadcast.putExtra("dealDetails", deal);
                            broadcast.putExtra("toggleFavoritePartner", result);
                            sendBroadcast(broadcast);
                        }

                        @Override
                        public void runOnUIThread(Exception ex) {
                            // On failure only the base handling runs; the deal flag and icon keep
                            // their old state.
                            super.runOnUIThread(ex);
                        }
                    });

                    // Set parameters
                    task.setDealId(deal.dealId);
                    task.setPartnerId(deal.partnerId);
                    task.setInternalRequest(getInternalRequestStatus());
                    // Requests the opposite of the current icon state, e.g. an activated icon
                    // sends false. The icon only changes once the result arrives, so repeated
                    // clicks before then request the same value.
                    task.setFavoritePartnerFlag(!favorite.isActivated());
                    // Execute the task
                    task.execute();
                }
            });

            LinearLayout aaa = (LinearLayout) rootView.findViewById(R.id.aaa_dollars);
            View aaaSeparator = rootView.findViewById(R.id.aaa_separator);

            ImageView clock = (ImageView) rootView.findViewById(R.id.expiration_clock);
            TextView expiration = (TextView) rootView.findViewById(R.id.expiration_text);
            View expirationSeparator = rootView.findViewById(R.id.expiration_separator);

            LinearLayout redemption = (LinearLayout) rootView.findViewById(R.id.redemption);
            ImageView redemptionType = (ImageView) rootView.findViewById(R.id.redemption_type);
            TextView redemptionText = (TextView) rootView.findViewById(R.id.redemption_text);

            // The aaa_dollars row and its separator follow aaaDollarsFlag together.
            aaa.setVisibility(deal.aaaDollarsFlag ? View.VISIBLE : View.GONE);
            aaaSeparator.setVisibility(deal.aaaDollarsFlag ? View.VISIBLE : View.GONE);
            // --- Expiration/ Time validity of the Deal
            int days = DateUtil.days(deal.expirationDate);
            // DateUtil.days gives the day count to expiration. Below zero shows the expired
            // string; zero or more fills the expiration_time format with the count, e.g. 3 is
            // formatted into it as 3.
            String daysBetween = "";

            if (days < 0) {// The DEAL is expired
                daysBetween = getString(R.string.deal_expired);
            } else {
                daysBetween = String.format(Locale.getDefault(), getString(R.string.expiration_time), days);
            }

            // Set the activation of the views based on the warning days.
            clock.setActivated(days <= MINIMUM_WARNING_DAYS);
            // Both views share the same threshold test, so they switch state together.
            expiration.setActivated(days <= MINIMUM_WARNING_DAYS);

            // Here change the text according to the number of days (that is expressed as "day" or "days")
            if (days == 1) {
                // Replace "days" with "day"
                daysBetween = daysBetween.replace("days", "day");
                expiration.setText(daysBetween);
            }
            // Runs for every count, so the text is set whether or not the singular replacement for
            // a count of 1 was applied; that replacement only changes text containing the word
            // days.
            expiration.setText(daysBetween);

            // --- Location
            deal.redemptionLocation = deal.redemptionLocation != null ? deal.redemptionLocation : "";

            // A null redemptionLocation was just replaced by an empty string, which also writes
            // back into the shared deal. The switch below therefore cannot fail on null, and an
            // empty value lands in the default branch.
            redemption.setVisibility(View.VISIBLE);
            expirationSeparator.setVisibility(View.VISIBLE);

            // The deal-type block further down sets the expiration views again for every type.
            // After both blocks, types 2 and 3 show expiration and hide the aaa_member row, and
            // every other type does the reverse.
            if (deal.dealTypeId == 2 || deal.dealTypeId == 3) {
                LinearLayout expirationView = (LinearLayout) rootView.findViewById(R.id.expiration);
                expirationView.setVisibility(View.GONE);
                expirationSeparator.setVisibility(View.GONE);
            }

            LinearLayout aaaMember = (LinearLayout) rootView.findViewById(R.id.aaa_member);
            View aaaMemberSeparator = rootView.findViewById(R.id.aaa_member_separator);

            // Both member views start hidden before the deal type decides.
            aaaMemberSeparator.setVisibility(View.GONE);
            aaaMember.setVisibility(View.GONE);

            if (deal.dealTypeId == 2 || deal.dealTypeId == 3) {
                // Deal types 2 and 3 - hide AAA member info and show expiration
                aaaMemberSeparator.setVisibility(View.GONE);
                aaaMember.setVisibility(View.GONE);

                LinearLayout expirationView = (LinearLayout) rootView.findViewById(R.id.expiration);
                expirationView.setVisibility(View.VISIBLE);
                expirationSeparator.setVisibility(View.VISIBLE);
            } else {
                // Other deal types - show AAA member info and hide expiration
                aaaMemberSeparator.setVisibility(View.VISIBLE);
                aaaMember.setVisibility(View.VISIBLE);

                LinearLayout expirationView = (LinearLayout) rootView.findViewById(R.id.expiration);
                expirationView.setVisibility(View.GONE);
                expirationSeparator.setVisibility(View.GONE);
            }

            // Lowercasing makes the match case-insensitive, e.g. Online Only selects the online
            // branch.
            switch (deal.redemptionLocation.toLowerCase()) {
                case STORE_FRONT_KEY:
                    // Remains 0 when the deal has no locations, so a known device position then
                    // shows 0.0 mi.
                    float distanceInMiles = 0f;

                    // Calculate the distance between Deal location and Device position.
                    if (deal.dealLocations != null && !deal.dealLocations.isEmpty()) {
                        // Sort locations list based on the nearest
                        List<DealLocation> locationsList = sort(deal.dealLocations);
                        // The first entry after sorting is the nearest when a position is known;
                        // otherwise it is the first in the original order.
                        DealLocation dl = locationsList.get(0);

                        LatLng dealLatLng = new LatLng(dl.partnerLatitude, dl.partnerLongitude);

                        // Get device position
                        LatLng devicePosition = getBestLastKnowLocation();
                        distanceInMiles = GeoUtil.distance(devicePosition, dealLatLng);
                    }

                    // Update the label
                    LatLng devicePosition = getBestLastKnowLocation();
                    // A position with either coordinate exactly 0 is treated as unknown, and the
                    // label is made invisible while keeping its space. Below 10 one decimal is
                    // shown, e.g. 3.46 gives 3.5 mi in a locale using a decimal point; from 10 the
                    // value is truncated, e.g. 12.8 gives 12 mi.
                    if (devicePosition.latitude != 0 && devicePosition.longitude != 0) {
                        if (distanceInMiles < 10) { // Display as decimal (".0")
                            redemptionText.setText(String.format(Locale.getDefault(), "%.1f mi", distanceInMiles));
                        } else { // Display as integer
                            redemptionText.setText(String.format(Locale.getDefault(), "%d mi", (int) distanceInMiles));
                        }
                    } else {
                        // Hide the label
                        redemptionText.setVisibility(View.INVISIBLE);
                    }

                    redemptionType.setImageResource(R.mipmap.ic_detail_location_big);
                    break;

                case ONLINE_KEY:
                case ONLINE_ALTERNATIVE_KEY:
                    redemptionType.setImageResource(R.mipmap.ic_detail_online);

                    redemptionText.setText(R.string.redemption_online);
                    break;

                case PHONE_KEY:
                case PHONE_ONLY_KEY:
                    redemptionType.setImageResource(R.mipmap.ic_detail_phone);

                    redemptionText.setText(R.string.redemption_phone);
                    break;

                case ONLINE_PHONE_KEY:
                    redemptionType.setImageResource(R.mipmap.ic_detail_online_phone);

                    redemptionText.setText(R.string.redemption_online_and_phone);
                    break;

                default: // Hide the redemption because there is no information
                    // Hides the row and the expiration separator, overriding the visibility set by
                    // the deal-type block.
                    redemption.setVisibility(View.GONE);
                    expirationSeparator.setVisibility(View.GONE);
                    break;
            }
        }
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

    /**
     * Sorts the given list in place with DealLocationComparator around the last known position and
     * returns the same list, so deal.dealLocations itself is reordered. With an unknown position
     * the list is returned unchanged.
     */
    private List<DealLocation> sort(List<DealLocation> locations) {
        LatLng position = getBestLastKnowLocation();
        if (position.latitude != 0 && position.longitude != 0) {
            Collections.sort(locations, new DealLocationComparator(position));
        }
        return locations;
    }
}

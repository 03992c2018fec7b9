/*
 * Renders a discount card for the card list and handles taps on it, choosing its layout from the
 * discount response passed in beforehand through setDiscountResponse. With no response or no
 * discounts, getView shows the plain card and, when location permission is missing, a prompt that
 * opens the location services screen. With several discounts it shows the plain card, whose
 * wrapper opens DiscountListActivity. With exactly one, it shows that discount's merchant, photo
 * and first address and asks the location manager for a position to fill in the distance. Four
 * Gson-mapped search fields decide equality, and package-private setters let tests supply the view
 * holders and the intent.
 */
package com.jalrazo.android.discounts.model.card;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.common.location.AAALocationListener;
import com.jalrazo.android.common.location.AAALocationManager;
import com.jalrazo.android.common.location.AAALocationUtils;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.controller.CardsController;
import com.jalrazo.android.discounts.core.ActionType;
import com.jalrazo.android.discounts.core.NativeActionType;
import com.jalrazo.android.discounts.event.api.discounts.DiscountsResponseEvent;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;
import com.jalrazo.android.discounts.model.discounts.AddressLine;
import com.jalrazo.android.discounts.model.discounts.Discount;
import com.jalrazo.android.discounts.model.discounts.DiscountLocation;
import com.jalrazo.android.discounts.ui.DiscountListActivity;
import com.jalrazo.android.discounts.ui.sso.LocationServicesActivity;
import com.jalrazo.android.discounts.util.ListUtils;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.TileUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DiscountCard extends BaseCard implements SearchableDiscount, LocationBasedCard {

    final String TAG = DiscountCard.class.getSimpleName();
    /**
     * Read from the JSON key search_category by Gson. This and the other three search fields are
     * the only fields, besides the base card's, that equals and hashCode compare.
     */
    @Expose
    @SerializedName("search_category")
    String searchCategory;
    @Expose
    @SerializedName("search_subcategory")
    String searchSubCategory;
    @Expose
    @SerializedName("search_term")
    String searchTerm;
    @Expose
    @SerializedName("search_radius")
    int searchRadius;

    /**
     * Holders of the most recent view built by getView; each call replaces the matching one, and
     * the location callback reads singleDiscountViewHolder through this field when it fires.
     */
    ViewHolder holder;
    SingleDiscountViewHolder singleDiscountViewHolder;

    /**
     * Null until setDiscountResponse is called; a null response, a null list or an empty list all
     * make getView show the no-discount card.
     */
    private DiscountsResponseEvent discountResponse = null;

    private String message;

    /**
     * Test hooks: when set, they are returned instead of binding a new holder or creating a new
     * intent, so every getView call gets the same object.
     */
    private ViewHolder testViewHolder = null;
    private SingleDiscountViewHolder testSingleDiscountViewHolder = null;
    private Intent testIntent = null;

    /**
     * Uses the DISCOUNT constant's ordinal as the adapter view type, so the value changes if
     * CardType's constants are reordered.
     */
    @Override
    public int getViewType() {
        return CardAdapter.CardType.DISCOUNT.ordinal();
    }

    /**
     * The incoming view is never reused: every branch inflates a new layout, and the view returned
     * is the one tagged with its holder.
     */
    @Override
    public View getView(LayoutInflater inflater, View view, ViewGroup parent) {
        // Set first because Picasso, checkPermission and the click handlers all read getContext().
        setContext(inflater.getContext());
        if (discountResponse == null || discountResponse.getDiscounts() == null
                || discountResponse.getDiscounts().size() == 0) {
            // no discounts for this search
            view = inflater.inflate(R.layout.card_discount, parent, false);
            holder = getViewHolder(view);

            view.setTag(holder);
            // Only this branch runs the permission check; cards that have discounts never show the
            // prompt or its click handler.
            checkPermission(view);

            if (Strings.isEmpty(title)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setText(title);
            }

        } else {
            // With several discounts the plain card acts as a summary, and the click listener
            // attached below opens the full list.
            if (discountResponse.getDiscounts().size() > 1) {
                view = inflater.inflate(R.layout.card_discount, parent, false);
                holder = getViewHolder(view);
                view.setTag(holder);
                if (Strings.isEmpty(title)) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setText(title);
                }
            } else if (discountResponse.getDiscounts().size() == 1) {
                // With exactly one discount the single_discount layout is filled from that
                // discount's own fields.
                view = inflater.inflate(R.layout.single_discount, parent, false);
                singleDiscountViewHolder = getSingleDiscountViewHolder(view);
                view.setTag(singleDiscountViewHolder);

                if (Strings.isEmpty(title)) {
                    singleDiscountViewHolder.title.setVisibility(View.GONE);
                } else {
                    singleDiscountViewHolder.title.setText(title);
                }

                final Discount singleDiscount = discountResponse.getDiscounts().get(0);
                singleDiscountViewHolder.single_discount_title.setText(singleDiscount.getMerchantName());
                String discountPhotoURL = singleDiscount.getPhotoUrl();
                // The photo is loaded only when the URL is non-empty and contains "http" anywhere
                // in it; otherwise the icon keeps its layout image. Picasso shows the placeholder
                // until the load completes.
                if (Strings.notEmpty(discountPhotoURL) && discountPhotoURL.contains("http")) {
                    Picasso.with(getContext())
                            .load(discountPhotoURL)
                            .placeholder(R.drawable.image_card_placeholder)
                            .into(singleDiscountViewHolder.icon);
                }
                // For an in-store offer, the pin and address start hidden. The address is shown once
                // its text is filled in from the first location, the pin once a distance is shown.
                if (!singleDiscount.getIsOnlineOffer()) {
                    singleDiscountViewHolder.mapPin.setVisibility(View.GONE);
                    singleDiscountViewHolder.single_discount_address.setVisibility(View.GONE);
                    // Any level of the location, address line and address text chain may be null
                    // or empty; at the first gap the address simply stays hidden.
                    if (singleDiscount.getLocations() != null) {
                        List<DiscountLocation> discountLocations = singleDiscount.getLocations().getLocation();
                        if (!ListUtils.isEmpty(discountLocations)) { // Checking if discount locations are empty
                            List<AddressLine> addressLines = discountLocations.get(0).getAddressLines();
                            if (!ListUtils.isEmpty(addressLines)) { // Second check to verify address line exists
                                AddressLine addressDetails = addressLines.get(0);
                                if (addressDetails != null) {
                                    List<String> moreAddressDetails = addressDetails.getAddress();
                                    if (!ListUtils.isEmpty(moreAddressDetails)) { // Third check for the address text
                                        singleDiscountViewHolder.single_discount_address.setText(moreAddressDetails.get(0));
                                        singleDiscountViewHolder.single_discount_address.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    // Location Manager

                    CardsController controller = getCardsController();
                    // Without a controller no location is requested, so the distance text keeps
                    // its layout value and the pin stays hidden.
                    if (controller != null) {
                        AAALocationManager aaaLocationManager = controller.getLocationManager();
                        // Distance is measured to the first location of the discount, the same one
                        // whose address is shown above.
                        aaaLocationManager.getLocation(new AAALocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // This reads the discount shown when the view was built, and
                                // does nothing if it has no location.
                                List<DiscountLocation> locations = singleDiscount.getLocations() == null ? null : singleDiscount.getLocations().getLocation();
                                if (ListUtils.isEmpty(locations)) {
                                    return;
                                }
                                DiscountLocation discountLocation = locations.get(0);
                                try {
                                    // Latitude and longitude arrive as strings; a value that is
                                    // not a number lands in the catch block, which hides the pin
                                    // and logs both raw strings.
                                    Double discountLatitude = Double.parseDouble(discountLocation.getLatitude());
                                    Double discountLongitude = Double.parseDouble(discountLocation.getLongitude());
                                    LatLng destinationLocation = new LatLng(discountLatitude, discountLongitude);
                                    double currentLatitude = location.getLatitude();
                                    double currentLongitude = location.getLongitude();
                                    LatLng currentLocation = new LatLng(currentLatitude, currentLongitude);
                                    // The result is labelled in miles and rounded to one decimal,
                                    // so a distance of 3.46 becomes "3.5 Mi". DecimalFormat uses
                                    // the default locale's symbols, so the separator may be a
                                    // comma.
                                    double distance = AAALocationUtils.distance(currentLocation, destinationLocation);
                                    DecimalFormat myFormat = new DecimalFormat("0.0");

                                    singleDiscountViewHolder.single_discount_distance.setText(myFormat.format(distance) + " Mi");
                                    // The pin is made visible only here, beside a computed
                                    // distance.
                                    singleDiscountViewHolder.mapPin.setVisibility(View.VISIBLE);
                                } catch (NumberFormatException e) {
                                    singleDiscountViewHolder.mapPin.setVisibility(View.GONE);
                                    Ln.e(e, "Error parsing discount lat/long as double. Lat = " + discountLocation.getLatitude() + ", Long = " + discountLocation.getLongitude(), new Object[0]);
                                }
                            }
                        });
                    }

                } else {
                    // Online offers reuse the distance view for a fixed notice, hide both the pin
                    // and the address, and request no location.
                    singleDiscountViewHolder.single_discount_distance.setText("This offer is only available online.");
                    singleDiscountViewHolder.single_discount_distance.setVisibility(View.VISIBLE);
                    singleDiscountViewHolder.mapPin.setVisibility(View.GONE);
                    singleDiscountViewHolder.single_discount_address.setVisibility(View.GONE);
                }
            }

            (discountResponse.getDiscounts().size() == 1 ? view : holder.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecked at tap time because setDiscountResponse may have replaced or
                    // cleared the response after the view was built. The size is read again too,
                    // so the action follows the current response.
                    if (discountResponse == null || !discountResponse.hasDiscounts()) {
                        return;
                    }

                    // One discount opens its detail screen through TileUtils; several start
                    // DiscountListActivity with the whole response and the card title as extras.
                    if (discountResponse.getDiscounts().size() == 1) {
                        Discount singleDiscount = discountResponse.getDiscounts().get(0);
                        TileUtils.handleClick(ActionType.NATIVE, NativeActionType.DETAIL.description(), getContext(), singleDiscount);
                    } else {
                        Intent intent = getInent(getContext(), DiscountListActivity.class);
                        intent.putExtra("discount_response", discountResponse);
                        intent.putExtra("title", title);
                        getContext().startActivity(intent);
                    }
                    //used for webtrends
                    String cardTypeStr = "App " + getCategory().getSimpleName() + " Page";
                    String cardRowStr = "0";
                    if (getLocation() != null) {
                        // Locale.US keeps the digits ASCII whatever the device locale.
                        cardRowStr = String.format(Locale.US, "%d", (getLocation().getListIndex() + 1));
                    }
                    String cardTitle = getTitle();

                    Map<String, String> mapInfo = new HashMap<>();
                    mapInfo.put("cardTitle", cardTitle);
                    mapInfo.put("column", "1");
                    mapInfo.put("row", cardRowStr);
                    // WebTrends gets the title, a fixed column of 1 and the row; Google Analytics
                    // then records the card selection on the home screen and the
                    // discounts-and-rewards screen view.
                    BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenCardSelected, mapInfo, "DiscountCard.java/holder.layout.setOnClickListener");

                    BaseApplication.getInstance().logGoogleAnalyticsCardSelect(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, cardTitle);
                    BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_DISCOUNTS_AND_REWARDS);
                }
            });


        }


        return view;
    }

    /**
     * Called only for the no-discount card. Without location permission the subtitle shows a
     * prompt and a tap anywhere on the card opens LocationServicesActivity; with permission the
     * subtitle is hidden and no click listener is set here.
     */
    private void checkPermission(View view) {
        boolean isPermissionGranted = PermissionsUtil.hasLocationPermissions(getContext());
        if (!isPermissionGranted) {
            final TextView discountTextView = (TextView) view.findViewById(R.id.discount_card_subtitle);
            discountTextView.setVisibility(View.VISIBLE);
            discountTextView.setText(R.string.runtime_permissions_ls_tile_default);
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LocationServicesActivity.class);
                    mContext.startActivity(intent);
                }
            });

        } else {
            final TextView discountTextView = (TextView) view.findViewById(R.id.discount_card_subtitle);
            discountTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Extends the base card's equality with the four search fields, comparing strings null-safely.
     * The response, message and holders are ignored, so two cards for the same search compare
     * equal whatever results they hold.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DiscountCard that = (DiscountCard) o;

        if (searchRadius != that.searchRadius) return false;
        if (searchCategory != null ? !searchCategory.equals(that.searchCategory) : that.searchCategory != null)
            return false;
        if (searchSubCategory != null ? !searchSubCategory.equals(that.searchSubCategory) : that.searchSubCategory != null)
            return false;
        return !(searchTerm != null ? !searchTerm.equals(that.searchTerm) : that.searchTerm != null);

    }

    /**
     * Mixes the same fields as equals in 31-based steps, so equal cards get equal hash codes; a
     * null string contributes 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (searchCategory != null ? searchCategory.hashCode() : 0);
        result = 31 * result + (searchSubCategory != null ? searchSubCategory.hashCode() : 0);
        result = 31 * result + (searchTerm != null ? searchTerm.hashCode() : 0);
        result = 31 * result + searchRadius;
        return result;
    }

    @Override
    public String toString() {
        return "DiscountCard{" +
                "searchCategory='" + searchCategory + '\'' +
                ", searchSubCategory='" + searchSubCategory + '\'' +
                ", searchTerm='" + searchTerm + '\'' +
                ", searchRadius=" + searchRadius +
                '}';
    }

    @Override
    public String getSearchCategory() {
        return searchCategory;
    }

    @Override
    public String getSearchSubCategory() {
        return searchSubCategory;
    }

    @Override
    public String getSearchTerm() {
        return searchTerm;
    }

    @Override
    public int getSearchRadius() {
        return searchRadius;
    }

    /**
     * Must be called before getView for the card to show discounts. It does not refresh a view
     * already built, though the click handler reads the new value.
     */
    @Override
    public void setDiscountResponse(DiscountsResponseEvent discountResponse) {
        this.discountResponse = discountResponse;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    void setTestViewHolder(ViewHolder testViewHolder) {
        this.testViewHolder = testViewHolder;
    }

    /**
     * Binds a fresh holder to the inflated view unless a test holder is set, in which case the
     * inflated view is not bound at all.
     */
    private ViewHolder getViewHolder(View convertView) {
        return testViewHolder == null ? new ViewHolder(convertView) : testViewHolder;
    }

    void setTestSingleDiscountViewHolder(SingleDiscountViewHolder testSingleDiscountViewHolder) {
        this.testSingleDiscountViewHolder = testSingleDiscountViewHolder;
    }

    private SingleDiscountViewHolder getSingleDiscountViewHolder(View convertView) {
        return testSingleDiscountViewHolder == null ? new SingleDiscountViewHolder(convertView) : testSingleDiscountViewHolder;
    }

    void setTestIntent(Intent testIntent) {
        this.testIntent = testIntent;
    }

    /**
     * Returns the test intent when set; otherwise a new intent for DiscountListActivity built from
     * getContext().
     */
    private Intent getInent(Context context, Class<?> cls) {
        return testIntent == null ? new Intent(getContext(), DiscountListActivity.class) : testIntent;
    }

    /**
     * Holder for the plain card layout; the constructor fills the three annotated fields through
     * Views.inject.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.rl_card_wrapper)
        RelativeLayout layout;
        @InjectView(R.id.iv_icon_default)
        ImageView defaultIcon;

        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }

    /**
     * Holder for the single-discount layout; Views.inject fills all six annotated fields, and
     * getView relies on each one being non-null.
     */
    static class SingleDiscountViewHolder {
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.iv_icon)
        ImageView icon;
        @InjectView(R.id.tv_discount_title)
        TextView single_discount_title;
        @InjectView(R.id.tv_discount_address)
        TextView single_discount_address;
        @InjectView(R.id.tv_discount_distance)
        TextView single_discount_distance;
        @InjectView(R.id.map_pin_discount)
        ImageView mapPin;


        public SingleDiscountViewHolder(View view) {
            Views.inject(this, view);
        }
    }
}

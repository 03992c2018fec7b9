/*
 * Renders a list card that shows one discount's merchant name, first address line and logo, and
 * can also show a live distance to the device. Gson fills location_type, dynamic_location and
 * single_location, and other code hands in the discount through setDiscountToDisplay. getView then
 * binds that discount into a recycled or newly inflated card_map layout through a ViewHolder. When
 * dynamic_location has a search category, getView also asks the cards controller's location
 * manager for a position, writes the distance into the holder, and makes a click open the discount
 * details and log analytics. The search getters throw unless dynamic_location is present.
 */
package com.jalrazo.android.discounts.model.card;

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
import com.jalrazo.android.discounts.model.card.item.CardDynamicLocation;
import com.jalrazo.android.discounts.model.card.item.CardSingleLocation;
import com.jalrazo.android.discounts.model.discounts.AddressLine;
import com.jalrazo.android.discounts.model.discounts.Discount;
import com.jalrazo.android.discounts.model.discounts.DiscountLocation;
import com.jalrazo.android.discounts.ui.sso.LocationServicesActivity;
import com.jalrazo.android.discounts.util.TileUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MapCard extends BaseCard implements SearchableMapDiscount, LocationBasedCard {

    final String TAG = MapCard.class.getSimpleName();

    /**
     * Part of equals, hashCode and toString only; getView chooses its branch from dynamicLocation,
     * not from this value.
     */
    @SerializedName("location_type")
    @Expose
    String locationType;

    /**
     * Its search category selects the distance-and-click branch of getView, and it backs every
     * search getter.
     */
    @SerializedName("dynamic_location")
    @Expose
    CardDynamicLocation dynamicLocation;

    @SerializedName("single_location")
    @Expose
    CardSingleLocation singleLocation;

    /**
     * Reassigned on every getView call. The location callback uses the holder captured when it was
     * registered.
     */
    ViewHolder mHolder = null;
    private DiscountsResponseEvent discountResponse = null;
    /**
     * Null means no discount has been supplied yet, and getView then shows the message or a
     * placeholder. The click listener reads this field at click time, so a later
     * setDiscountToDisplay changes what a click opens.
     */
    private Discount discountToDisplay = null;
    /**
     * When no discount is set and this is non-null, it replaces the title and the other detail
     * views are hidden.
     */
    private String message;

    public MapCard() {
        //For JSON Serialization
    }

    /**
     * A dynamic_location without a search category counts as not dynamic, so the card is bound
     * without distance or click handling.
     */
    private boolean shouldUseDynamicLocation() {
        return (dynamicLocation != null && dynamicLocation.getSearchCategory() != null);
    }

    /**
     * Shows the discount to display, adding the distance from the current location and a click-through
     * to the discount details when the card uses a dynamic location. Without a discount, shows the
     * message or a "Finding Nearest" placeholder.
     */
    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Set first because checkPermission, the click listeners and the Picasso load all read the
        // context.
        setContext(inflater.getContext());
        View retView;

        boolean useDynamicLocation = shouldUseDynamicLocation();

        // The tag is cast without a check, so convertView must be a view this class inflated, with
        // its holder stored as the tag at creation.
        if (convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
            retView = convertView;

        } else {  //create new non-recycled view
            retView = inflater.inflate(R.layout.card_map, parent, false);
            // Returns the test holder when one was set, otherwise binds a new holder to the
            // inflated view.
            mHolder = getViewHolder(retView);
            retView.setTag(mHolder);
        }

        // Marks which card owns this holder right now. The location callback compares against it,
        // so a late fix for a card whose view has since been rebound to another card is dropped.
        mHolder.boundCard = this;
        // Without location permission, this puts a prompt in the address view and makes the root
        // open location settings. The binding below can then overwrite that address text when the
        // discount has an address.
        checkPermission(retView);
        if (discountToDisplay != null) {

            if (useDynamicLocation) {
                // Null when the discount has no locations; then no distance is requested, but the
                // rest of the card is still bound.
                DiscountLocation mapCardLocation = getLocationForDiscount(discountToDisplay);

                if (mapCardLocation != null) {

                    // With no controller, no distance is requested and the distance view keeps its
                    // current state.
                    CardsController controller = getCardsController();
                    if (controller != null) {
                        AAALocationManager aaaLocationManager = controller.getLocationManager();
                        // Copied into a final local because mHolder is replaced on every getView,
                        // and the callback must update the holder that was bound here.
                        final ViewHolder holder = mHolder;
                        aaaLocationManager.getLocation(new AAALocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                if (holder.boundCard != MapCard.this) {
                                    return;
                                }
                                //got location, just update UI with distance between location and discount location
                                try {
                                    // Coordinates arrive as strings. If either fails to parse, the
                                    // catch leaves the distance and pin views as they were.
                                    Double mapCardLatitude = Double.parseDouble(mapCardLocation.getLatitude());
                                    Double mapCardLongitude = Double.parseDouble(mapCardLocation.getLongitude());
                                    LatLng destinationLocation = new LatLng(mapCardLatitude, mapCardLongitude);

                                    double currentLatitude = location.getLatitude();
                                    double currentLongitude = location.getLongitude();
                                    LatLng currentLocation = new LatLng(currentLatitude, currentLongitude);

                                    double distance = AAALocationUtils.distance(currentLocation, destinationLocation);

                                    // The "0.0" pattern keeps one decimal place, so a distance of
                                    // 2.345 prints as "2.3 Mi". The pattern follows the default
                                    // locale, so the decimal separator may be a comma.
                                    DecimalFormat myFormat = new DecimalFormat("0.0");
                                    holder.distance_map_distance.setText(myFormat.format(distance) + " Mi");
                                    // Both are made visible here because the message branch below
                                    // sets them to GONE on this holder.
                                    holder.distance_map_distance.setVisibility(View.VISIBLE);
                                    holder.mapPin.setVisibility(View.VISIBLE);

                                } catch (NumberFormatException e) {
                                    //FIXME: handle parsing errors
                                }
                            }
                        });
                    }
                }

                mHolder.discountMapManager.setVisibility(View.VISIBLE);
                mHolder.discount_map_title.setText(discountToDisplay.getMerchantName());
                // Walks each level (locations, first location, its address lines, first line's
                // address list) and requires each to be non-null and non-empty. Otherwise the
                // address view keeps whatever text it already had.
                if (discountToDisplay.getLocations() != null && discountToDisplay.getLocations().getLocation() != null && discountToDisplay.getLocations().getLocation().size() > 0
                        && discountToDisplay.getLocations().getLocation().get(0).getAddressLines() != null && discountToDisplay.getLocations().getLocation().get(0).getAddressLines().size() > 0
                        && discountToDisplay.getLocations().getLocation().get(0).getAddressLines().get(0).getAddress() != null && discountToDisplay.getLocations().getLocation().get(0).getAddressLines().get(0).getAddress().size() > 0) {
                    mHolder.distance_map_address.setText(discountToDisplay.getLocations().getLocation().get(0).getAddressLines().get(0).getAddress().get(0));
                }

                // Replaces any listener left from an earlier bind of this view.
                mHolder.discountMapManager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for the discount through TileUtils with the
                        // native DETAIL action.
                        TileUtils.handleClick(ActionType.NATIVE, NativeActionType.DETAIL.description(), getContext(), discountToDisplay);

                        String screenNameSimpleSuffix = "App " + getCategory().getSimpleName() + " Page";
                        // The logged row is 1-based: a list index of 0 logs "1", and a card
                        // without a location logs "0".
                        int listIndex = getLocation() != null ? getLocation().getListIndex() + 1 : 0;
                        String action = getTitle();
                        Map<String,String> dict = new HashMap<>();
                        dict.put("cardTitle", action);
                        // Locale.US keeps the digits ASCII whatever the device locale is.
                        dict.put("row", String.format(Locale.US, "%d", listIndex));
                        dict.put("column", "1");

                        // The same title, row and column are sent as a card-selected event, and
                        // the title also goes to the card-select analytics call below.
                        BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenCardSelected, dict, "MapCard.java/getView");
                        BaseApplication.getInstance().logGoogleAnalyticsCardSelect(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, action);
                    }
                });

                //Load the merchant logo image
                if ((!Strings.isEmpty(discountToDisplay.getPhotoUrl()) && discountToDisplay.getPhotoUrl().contains("http"))) {
                    // Reached only for a non-empty photo URL containing "http", a test that also
                    // matches "https".
                    mHolder.discountMerchantLogo.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load(discountToDisplay.getPhotoUrl()).into(mHolder.discountMerchantLogo);
                } else {
                    // INVISIBLE rather than GONE, so the logo still takes its space in the layout.
                    mHolder.discountMerchantLogo.setVisibility(View.INVISIBLE);
                }
            } else {

                mHolder.discountMapManager.setVisibility(View.VISIBLE);
                // The order matters: on Android, setting even a null click listener makes the view
                // clickable again. Clearing the listener from an earlier dynamic bind must
                // therefore come before setClickable(false).
                mHolder.discountMapManager.setOnClickListener(null);
                mHolder.discountMapManager.setClickable(false);
                mHolder.discount_map_title.setText(discountToDisplay.getMerchantName());

                if (discountToDisplay.getLocations() != null && discountToDisplay.getLocations().getLocation() != null && discountToDisplay.getLocations().getLocation().size() > 0
                        && discountToDisplay.getLocations().getLocation().get(0).getAddressLines() != null && discountToDisplay.getLocations().getLocation().get(0).getAddressLines().size() > 0
                        && discountToDisplay.getLocations().getLocation().get(0).getAddressLines().get(0).getAddress() != null && discountToDisplay.getLocations().getLocation().get(0).getAddressLines().get(0).getAddress().size() > 0) {
                    mHolder.distance_map_address.setText(discountToDisplay.getLocations().getLocation().get(0).getAddressLines().get(0).getAddress().get(0));
                }
            }
        } else {
            // The logo, pin and distance view come back only through the dynamic branch.
            if (getMessage() != null) {
                // The logo is hidden but keeps its space, while the address, pin and distance
                // views collapse.
                mHolder.discount_map_title.setText(getMessage());
                mHolder.discountMerchantLogo.setVisibility(View.INVISIBLE);
                mHolder.distance_map_address.setVisibility(View.GONE);
                mHolder.mapPin.setVisibility(View.GONE);
                mHolder.distance_map_distance.setVisibility(View.GONE);
            } else {
                // Needs a non-null title. Every title except one case-insensitive match is
                // lowercased on the card itself, so later getTitle calls also see it. For example,
                // "Gas Stations" shows "Finding Nearest gas stations...".
                if (!title.equalsIgnoreCase("aaa around me")) {
                    title = title.toLowerCase();
                }
                mHolder.discount_map_title.setText("Finding Nearest " + title + "...");
            }
        }

        return retView;
    }

    /**
     * Returns null for a null discount, null location containers, or an empty list; otherwise
     * returns the first location.
     */
    private DiscountLocation getLocationForDiscount(Discount discount) {
        return (discount == null || discount.getLocations() == null || discount.getLocations().getLocation() == null || discount.getLocations().getLocation().size() <= 0)
        ? null
        : discount.getLocations().getLocation().get(0);
    }

    /**
     * Does nothing when location permission is held. It finds the views by id on the root rather
     * than through the holder.
     */
    private void checkPermission(View retView) {

        // If it does not have permission, show initial view
        if (!PermissionsUtil.hasLocationPermissions(getContext())) {

            TextView subTitle = (TextView) retView.findViewById(R.id.tv_discount_map_address);
            TextView distance = (TextView) retView.findViewById(R.id.tv_discount_map_distance);
            subTitle.setVisibility(View.VISIBLE);
            distance.setVisibility(View.GONE);
            subTitle.setText(R.string.runtime_permissions_ls_tile_default);

            // Set on click listener
            retView.setClickable(true);
            retView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the context stored by setContext at the start of getView.
                    Intent intent = new Intent(mContext, LocationServicesActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Each search getter throws IllegalStateException through checkForDynamicLocation when no
     * dynamic_location was deserialized.
     */
    @Override
    public String getSearchCategory() {
        checkForDynamicLocation();
        return dynamicLocation.getSearchCategory();
    }

    private void checkForDynamicLocation() {
        if (dynamicLocation == null) {
            // The card's toString goes into the message, so the exception shows all three JSON
            // fields.
            throw new IllegalStateException("This card is not a dynamic location card, card: " + toString());
        }
    }

    @Override
    public String getSearchSubCategory() {
        checkForDynamicLocation();
        return dynamicLocation.getSearchSubCategory();
    }

    @Override
    public String getSearchTerm() {
        checkForDynamicLocation();
        return dynamicLocation.getSearchTerm();
    }

    @Override
    public int getSearchRadius() {
        checkForDynamicLocation();
        return dynamicLocation.getSearchRadius();
    }

    @Override
    public void setDiscountResponse(DiscountsResponseEvent discountResponse) {
        this.discountResponse = discountResponse;
    }

    @Override
    public void setDiscountToDisplay(Discount discountToDisplay) {
        this.discountToDisplay = discountToDisplay;
    }

    @Override
    public String getLocationType() {
        return locationType;
    }

    @Override
    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    @Override
    public int getViewType() {
        // Returns the ordinal of CardAdapter.CardType.MAP, the view-type number for this card.
        return CardAdapter.CardType.MAP.ordinal();
    }

    @Override
    public String toString() {
        return "MapCard{" +
                "locationType='" + locationType + '\'' +
                ", dynamicLocation=" + dynamicLocation +
                ", singleLocation=" + singleLocation +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MapCard mapCard = (MapCard) o;

        if (dynamicLocation != null ? !dynamicLocation.equals(mapCard.dynamicLocation) : mapCard.dynamicLocation != null)
            return false;
        if (locationType != null ? !locationType.equals(mapCard.locationType) : mapCard.locationType != null)
            return false;
        if (singleLocation != null ? !singleLocation.equals(mapCard.singleLocation) : mapCard.singleLocation != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines with multiplier 31 over the same fields equals compares, keeping the two
        // consistent.
        int result = super.hashCode();
        result = 31 * result + (locationType != null ? locationType.hashCode() : 0);
        result = 31 * result + (dynamicLocation != null ? dynamicLocation.hashCode() : 0);
        result = 31 * result + (singleLocation != null ? singleLocation.hashCode() : 0);
        return result;
    }

    public CardDynamicLocation getDynamicLocation() {

        return dynamicLocation;
    }

    public void setDynamicLocation(CardDynamicLocation dynamicLocation) {
        this.dynamicLocation = dynamicLocation;
    }

    public CardSingleLocation getSingleLocation() {
        return singleLocation;
    }

    public void setSingleLocation(CardSingleLocation singleLocation) {
        this.singleLocation = singleLocation;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * When set, getViewHolder returns this instead of binding a new holder to the inflated view.
     */
    private ViewHolder testViewHolder = null;

    void setTestViewHolder(ViewHolder holder) {
        testViewHolder = holder;
    }

    private ViewHolder getViewHolder(View retView) {
        return testViewHolder == null ? new ViewHolder(retView) : testViewHolder;
    }

    /**
     * The constructor binds the annotated fields through Views.inject, which throws if any id is
     * missing from the view.
     */
    static class ViewHolder {
        @InjectView(R.id.rlDiscountMapManager)
        RelativeLayout discountMapManager;

        @InjectView(R.id.map_discount_merchant_image)
        ImageView discountMerchantLogo;
        @InjectView(R.id.tv_discount_map_title)
        TextView discount_map_title;
        @InjectView(R.id.tv_discount_map_address)
        TextView distance_map_address;
        @InjectView(R.id.tv_discount_map_distance)
        TextView distance_map_distance;
        @InjectView(R.id.map_pin_discount)
        ImageView mapPin;

        /**
         * Not bound by injection; getView sets it on every bind to the card currently shown.
         */
        MapCard boundCard;

        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }
}

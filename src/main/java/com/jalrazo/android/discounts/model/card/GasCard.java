/*
 * Renders the cheapest-gas card in a list of cards. getView reuses or inflates the card_gas layout
 * and keeps a ViewHolder in the view's tag. It fills the views from gasPoiToDisplay when that is
 * set, and from message otherwise. The distance is filled in later through the cards controller's
 * location manager, and tapping the tile logs analytics and opens a map at the station. Call
 * setGasPoiToDisplay or setMessage before getView; with neither set, the view is returned as
 * inflated or as it was last bound.
 */
package com.jalrazo.android.discounts.model.card;

import android.content.Intent;
import android.location.Location;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.aaamaps.AAAMaps;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;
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
import com.jalrazo.android.discounts.model.adapter.CardAdapter;
import com.jalrazo.android.discounts.model.poi.GasPoi;
import com.jalrazo.android.discounts.model.sso.oauth.LoginStatusCache;
import com.jalrazo.android.discounts.ui.sso.LocationServicesActivity;
import com.jalrazo.android.discounts.util.Ln;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Card that shows the cheapest gas station found near the user.
 */
public class GasCard extends BaseCard implements SearchableGasPoi, LocationBasedCard {

    /**
     * A Holder that contains the views needed to render this type of card
     */
    static class ViewHolder {
        @InjectView(R.id.gas_card_discount_title)
        TextView title;
        @InjectView(R.id.gas_card_subtitle)
        TextView subtitle;
        @InjectView(R.id.gas_station_logo)
        ImageView imgLogo;
        @InjectView(R.id.map_pin)
        ImageView imgMapPin;
        @InjectView(R.id.gas_station_price)
        TextView discountPumpPrice;
        @InjectView(R.id.gas_card_discount_distance)
        TextView discountDistance;
        @InjectView(R.id.rl_tile)
        RelativeLayout tile;

        /**
         * Views.inject fills every annotated field from the given view and throws
         * IllegalStateException if any of the seven ids is missing from it.
         */
        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }


    /**
     * MessageFormat only treats braces and single quotes as special, so the "$" is literal and {0}
     * takes the price string as given: "3.19" gives "$3.19/gallon".
     */
    private static String gasPricePattern = "${0}/gallon";

    private String TAG = GasCard.class.getSimpleName();

    protected int measuredWidth = 0;
    protected int measuredHeight = 0;

    /**
     * Stays null unless setTestViewHolder is called; when set, getViewHolder hands it out instead
     * of injecting a new holder from the layout.
     */
    private ViewHolder testViewHolder = null;

    /**
     * Holds the holder of the view bound by the most recent getView call. The location callback
     * and the tile click read this field and not a local, so they act on whichever view this card
     * bound last.
     */
    private ViewHolder mHolder;

    /**
     * Only the setter writes this value; the distance getView computes goes straight to the label
     * and does not update it.
     */
    private int distanceTo;

    private String message;

    private GasPoi gasPoiToDisplay;

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup viewGroup) {

        // Refreshed on every call so that mContext matches the inflater's context, which the
        // lookups below use.
        setContext(inflater.getContext());
        if (convertView != null) {
            // A recycled view keeps the holder stored in its tag. checkPermission is not rerun, so
            // the prompt and click listener set when the view was inflated stay in place.
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            // Create the layout
            convertView = inflater.inflate(R.layout.card_gas, viewGroup, false);
            mHolder = getViewHolder(convertView);
            // Store the holder with the view
            convertView.setTag(mHolder);

            // Runs only for a freshly inflated view, after the holder exists, because it writes
            // the same subtitle view the holder binds.
            checkPermission(convertView);
        }

        // Get the display metrics for the current density, since we are going to be setting the height of the tiles.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Width is the screen width less 20dp, and height is a fixed 300dp. For example, 1080px
        // wide at density 3 gives 1080 - 60 = 1020 wide and 900 high.
        measuredWidth = (int) (dm.widthPixels - 20 * dm.density);
        measuredHeight = (int) (300 * dm.density);

        if (gasPoiToDisplay != null) {
            // - Display the discount page for the POI since one was successfully found

            if (gasPoiToDisplay.getIsTopTier().equals("Y")) {
                mHolder.imgMapPin.setImageResource(R.drawable.top_tier_logo_base);
            }
            mHolder.imgLogo.setVisibility(View.VISIBLE);

            // get the user's current location and calculate distance
            final CardsController controller = getCardsController();
            // With no controller, the distance label and pin keep whatever visibility the layout
            // or an earlier binding gave them.
            if(controller != null){
                AAALocationManager aaaLocationManager = controller.getLocationManager();
                aaaLocationManager.getLocation(new AAALocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        try {
                            // The station's coordinates are stored as strings and are parsed on
                            // each callback. Malformed values are logged and leave the distance
                            // label untouched.
                            final Double gasStationLatitude = Double.parseDouble(gasPoiToDisplay.getLatitude());
                            final Double gasStationLongitude = Double.parseDouble(gasPoiToDisplay.getLongitude());
                            final LatLng destinationLocation = new LatLng(gasStationLatitude, gasStationLongitude);

                            final double currentLatitude = location.getLatitude();
                            final double currentLongitude = location.getLongitude();
                            final LatLng currentLocation = new LatLng(currentLatitude, currentLongitude);

                            final double distance = AAALocationUtils.distance(currentLocation, destinationLocation);

                            // One decimal place with the default half-even rounding, so 2.46 is
                            // shown as "2.5 Mi".
                            DecimalFormat myFormat = new DecimalFormat("0.0");
                            mHolder.discountDistance.setText(myFormat.format(distance) + " Mi");
                            mHolder.discountDistance.setVisibility(View.VISIBLE);
                            mHolder.imgMapPin.setVisibility(View.VISIBLE);
                        }catch(NumberFormatException e){
                            Ln.e(e, "Error parsing gas card lat/long as double. Lat = " + gasPoiToDisplay.getLatitude() + ", Long = " + gasPoiToDisplay.getLongitude());
                        }
                    }
                });

            }
            // Set this to the label for gas
            mHolder.title.setText(mContext.getString(R.string.cheapest_gas_label));
            mHolder.tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logged row is 1-based, so list index 2 logs row "3"; it stays 0 when
                    // getLocation() returns null.
                    int index = 0;
                    if (getLocation() != null) {
                        index = getLocation().getListIndex() + 1;
                    }
                    String action = getTitle();
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("cardTitle", action);
                    data.put("column", "1");
                    data.put("row", String.format(Locale.US, "%d", index));
                    BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenCardSelected, data, "GasCard.java/getView");
                    BaseApplication.getInstance().logGoogleAnalyticsCardSelect(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, action);

                    final String lat = gasPoiToDisplay.getLatitude();
                    final String lng = gasPoiToDisplay.getLongitude();
                    // Analytics are logged even when either coordinate is empty; only the map
                    // launch is skipped in that case.
                    if (Strings.notEmpty(lat) && Strings.notEmpty(lng)) {
                        try {
                            final LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                            launchMapCategoryTargetLocationMap(Double.parseDouble(lat), Double.parseDouble(lng));
                        } catch (NumberFormatException e) {
                            Ln.e(e, "Error parsing gas card lat/long as double. Lat = " + lat + ", Long = " + lng);
                        }
                    }
                }
            });

            // The street fills the subtitle when present; otherwise the subtitle is hidden, which
            // also hides any permission prompt shown there.
            if (Strings.notEmpty(gasPoiToDisplay.getStreet())) {
                mHolder.subtitle.setText(gasPoiToDisplay.getStreet());
                mHolder.subtitle.setVisibility(View.VISIBLE);
            } else {
                mHolder.subtitle.setVisibility(View.GONE);
            }
            mHolder.discountPumpPrice.setVisibility(View.VISIBLE);
            // The first non-empty price is shown, checked in the order regular, middle, premium,
            // diesel. For example, an empty regular price and a middle price of "3.59" show
            // "$3.59/gallon". If all four are empty, the price view is hidden.
            if (!Strings.isEmpty(gasPoiToDisplay.getRegularGas())) {
                mHolder.discountPumpPrice.setText(MessageFormat.format(gasPricePattern, gasPoiToDisplay.getRegularGas()));
            } else if (!Strings.isEmpty(gasPoiToDisplay.getMiddleGas())) {
                mHolder.discountPumpPrice.setText(MessageFormat.format(gasPricePattern, gasPoiToDisplay.getMiddleGas()));
            } else if (!Strings.isEmpty(gasPoiToDisplay.getPremiumGas())) {
                mHolder.discountPumpPrice.setText(MessageFormat.format(gasPricePattern, gasPoiToDisplay.getPremiumGas()));
            } else if (!Strings.isEmpty(gasPoiToDisplay.getDieselGas())) {
                mHolder.discountPumpPrice.setText(MessageFormat.format(gasPricePattern, gasPoiToDisplay.getDieselGas()));
            } else {
                mHolder.discountPumpPrice.setVisibility(View.GONE);
            }
        } else if (getMessage() != null) {
            mHolder.title.setText(getMessage());
            // The subtitle is hidden only when location permission is granted, so the permission
            // prompt stays visible without it.
            if (PermissionsUtil.hasLocationPermissions(getContext())) {
                mHolder.subtitle.setVisibility(View.GONE);
            }
            mHolder.imgLogo.setVisibility(View.INVISIBLE);
            mHolder.imgMapPin.setVisibility(View.GONE);
            mHolder.discountPumpPrice.setVisibility(View.GONE);
            mHolder.discountDistance.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Without location permission, the subtitle shows the enable-location prompt and a tap
     * anywhere on the card root opens LocationServicesActivity. With permission it leaves the view
     * as inflated.
     */
    private void checkPermission(View convertView) {
        if (!PermissionsUtil.hasLocationPermissions(getContext())) {
            // Without location permission, the card prompts the user to enable location services
            TextView subTitle = (TextView) convertView.findViewById(R.id.gas_card_subtitle);
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(R.string.runtime_permissions_ls_tile_default);
            convertView.setClickable(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LocationServicesActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    /**
     * resetValues runs first so that settings left from an earlier launch do not carry over. One
     * category and the target coordinates are applied, and member features are on only when login
     * completed through SSO. spot is given the activity class last, after every option is set.
     */
    public  void  launchMapCategoryTargetLocationMap(Double lat , Double lng) {
        final boolean isMember = LoginStatusCache.isLoginCompleted(getContext()) && !LoginStatusCache.isNonSSOLogin(getContext());

        AAAMaps.AAAMapsManager aaaMapsManager = AAAMaps.manager();
        aaaMapsManager.resetValues();
        aaaMapsManager.language("en")
                .selectedCategories(new String[]{"CAT024"})
                .targetLocation(new LatLng(lat, lng))
                .persistSelectedCategoryToggleState(false)
                .memberFeaturesOn(isMember)
                .spot(AAAMapsActivityV2.class);
    }

    @Override
    public int getViewType() {
        // The adapter uses this ordinal as the view type. The cast of the tag in getView depends
        // on convertView being a view inflated for this card type.
        return CardAdapter.CardType.CHEAPEST_GAS.ordinal();
    }

    @Override
    public GasPoi getGasPoiToDisplay() {
        return gasPoiToDisplay;
    }

    @Override
    public void setGasPoiToDisplay(GasPoi gasPoi) {
        this.gasPoiToDisplay = gasPoi;
    }

    @Override
    public int getDistanceTo() {
        return distanceTo;
    }

    public void setDistanceTo(int distanceTo) {
        this.distanceTo = distanceTo;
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

    private ViewHolder getViewHolder(View view) {
        // Returns the test holder when one was set, so the layout's ids are not looked up;
        // otherwise it injects a new holder from the view.
        return testViewHolder == null ? new ViewHolder(view) : testViewHolder;
    }

}

/*
 * Shows one Discount passed in the launching intent under the "discount" extra, and hides each
 * view whose data is missing. onCreate reads the discount and fills the bound views. It wires the
 * "view online" button to a web action and the "view on map" button to a native action through
 * TileUtils.handleClick. getClosestDiscountLocationAddress and getClosestDiscountLocation both
 * read only the first entry of the discount's location list. onCreateOptionsMenu runs after
 * onCreate, relies on the mDiscount set there, and builds the share text for a ShareActionProvider
 * from the same discount fields.
 */
package com.jalrazo.android.discounts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.core.ActionType;
import com.jalrazo.android.discounts.core.NativeActionType;
import com.jalrazo.android.discounts.model.discounts.AddressLine;
import com.jalrazo.android.discounts.model.discounts.Discount;
import com.jalrazo.android.discounts.model.discounts.DiscountLocation;
import com.jalrazo.android.discounts.model.discounts.DiscountLocations;
import com.jalrazo.android.discounts.ui.base.BaseActivity;
import com.jalrazo.android.discounts.util.ListUtils;
import com.jalrazo.android.discounts.util.TileUtils;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.List;

public class DiscountDetails extends BaseActivity implements ShareActionProvider.OnShareTargetSelectedListener {

    @InjectView(R.id.tv_discount_name)
    TextView mName;

    @InjectView(R.id.tv_discount_detail1)
    TextView mDetail1;

    @InjectView(R.id.tv_discount_detail2)
    TextView mDetail2;

    @InjectView(R.id.ll_discount_percent)
    LinearLayout mDiscountPercent;

    @InjectView(R.id.tv_discount_percent)
    TextView mPercent;

    @InjectView(R.id.image_logo)
    ImageView mLogo;

    @InjectView(R.id.tv_discount_address)
    TextView discountAddress;

    @InjectView(R.id.view_online)
    TextView viewOnlineButton;

    @InjectView(R.id.view_on_map)
    TextView viewOnMapButton;

    /**
     * Stays null when the intent has no extras or no "discount" parcel; then onCreate fills
     * nothing and onCreateOptionsMenu adds no share item.
     */
    protected Discount mDiscount = null;

    /**
     * One intent object is reused; each call to onCreateOptionsMenu overwrites its EXTRA_TEXT, so
     * the last menu build decides what is shared.
     */
    private Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    private ShareActionProvider mShareActionProvider = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        getSupportActionBar().setTitle("AAA Discount");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.discount_detail);

        // getExtras returns null when the intent carries no extras, and that case skips all view
        // setup.
        final Bundle _bundle = getIntent().getExtras();
        if (_bundle != null) {
            mDiscount = (Discount) _bundle.getParcelable("discount");

            if (mDiscount != null) {
                if(mDiscount.getMerchantName() != null) {
                    mName.setText(mDiscount.getMerchantName());
                }
                // Returns an empty string for online offers or when any location or address list
                // is missing, so the address view then shows blank text and is not hidden.
                String discountAddressText = getClosestDiscountLocationAddress();
                discountAddress.setText(discountAddressText);

                final String discountUrl = mDiscount.getDiscountUrl();
                // The online button needs both the online flag and a non-empty URL; for example,
                // an online offer with an empty URL hides the button.
                if (mDiscount.getIsOnlineOffer() && Strings.notEmpty(discountUrl)) {
                    viewOnlineButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TileUtils.handleClick(ActionType.WEB, discountUrl, DiscountDetails.this);
                        }
                    });
                    viewOnlineButton.setVisibility(View.VISIBLE);
                } else {
                    viewOnlineButton.setVisibility(View.GONE);
                }

                // The map button appears only when the first location has both latitude and
                // longitude. Its click passes the whole discount, not the computed LatLng.
                LatLng discountLocation = getClosestDiscountLocation();
                if(discountLocation != null) {
                    viewOnMapButton.setVisibility(View.VISIBLE);
                    viewOnMapButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TileUtils.handleClick(ActionType.NATIVE, NativeActionType.DISCOUNTS.description(), DiscountDetails.this, mDiscount);
                        }
                    });
                } else {
                    viewOnMapButton.setVisibility(View.GONE);
                }

                // The percentage shows only when the text contains "%" and is not "0%". For
                // example, "15%" is shown as is, while "0%", "15" or null hide the whole
                // container.
                if (mDiscount.getDisplayDiscountPercentage() != null && mDiscount.getDisplayDiscountPercentage().contains("%")) {
                    if(mDiscount.getDisplayDiscountPercentage().equalsIgnoreCase("0%")){
                        mDiscountPercent.setVisibility(View.GONE);
                    } else {
                        mPercent.setText(mDiscount.getDisplayDiscountPercentage());
                    }

                } else {
                    mDiscountPercent.setVisibility(View.GONE);
                }

                String merchantDescription = mDiscount.getMerchantDescription();
                if (Strings.notEmpty(merchantDescription)) {
                    mDetail1.setText(merchantDescription);
                } else {
                    mDetail1.setVisibility(View.GONE);
                }

                // Falls back from the offer description to the short description. Only when both
                // are empty is the second detail line hidden.
                String offerDescription = mDiscount.getOfferDescription();
                if (Strings.notEmpty(offerDescription)) {
                    mDetail2.setText(offerDescription);
                } else {
                    String shortDesc = mDiscount.getShortDescription();
                    if (Strings.notEmpty(shortDesc)) {
                        mDetail2.setText(shortDesc);
                    } else {
                        mDetail2.setVisibility(View.GONE);
                    }
                }


                // The photo URL must be non-empty and contain "http" to be loaded. The placeholder
                // drawable fills the logo while Picasso fetches it; otherwise the logo is hidden.
                if (Strings.notEmpty(mDiscount.getPhotoUrl()) && mDiscount.getPhotoUrl().contains("http"))
                    Picasso.with(this).load(mDiscount.getPhotoUrl()).placeholder(R.drawable.photo_placeholder).into(mLogo);
                else
                    mLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds "street \ncity, state" from the first address string of the first address line of the
     * first location. For example, "12 Main St", "Springfield", "IL" gives "12 Main St
     * \nSpringfield, IL". Online offers and any null or empty list along the way yield "".
     */
    private String getClosestDiscountLocationAddress () {
        String discountAddressText = "";
        if (mDiscount != null && !mDiscount.getIsOnlineOffer()) {
            DiscountLocations discountLocations = mDiscount.getLocations();
            if (discountLocations != null && !ListUtils.isEmpty(discountLocations.getLocation())) {
                DiscountLocation closestDiscountLocation = discountLocations.getLocation().get(0);

                List<AddressLine> addressLines = closestDiscountLocation.getAddressLines();
                if(!ListUtils.isEmpty(addressLines)) {
                    List<String> addresses = addressLines.get(0).getAddress();
                    if(!ListUtils.isEmpty(addresses)) {
                        String streetAddress = addresses.get(0);
                        discountAddressText = MessageFormat.format("{0} \n{1}, {2}", streetAddress, closestDiscountLocation.getCity(), closestDiscountLocation.getState());
                    }
                }
            }
        }

        return discountAddressText;
    }

    /**
     * Uses the first location's latitude and longitude strings, and returns null for online offers
     * or when either string is empty. Non-numeric text makes Double.parseDouble throw
     * NumberFormatException.
     */
    private LatLng getClosestDiscountLocation () {
        LatLng location = null;
        if (mDiscount != null && !mDiscount.getIsOnlineOffer()) {
            DiscountLocations discountLocations = mDiscount.getLocations();
            if (discountLocations != null && !ListUtils.isEmpty(discountLocations.getLocation())) {
                DiscountLocation closestDiscountLocation = discountLocations.getLocation().get(0);
                String lat = closestDiscountLocation.getLatitude();
                String lng = closestDiscountLocation.getLongitude();
                if(Strings.notEmpty(lat) && Strings.notEmpty(lng)) {
                    location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                }
            }
        }

        return location;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without a loaded discount the share menu is never inflated, so mShareActionProvider
        // stays null and no share item appears.
        if(mDiscount != null) {

            getMenuInflater().inflate(R.menu.share_action_menu, menu);
            shareIntent.setType("text/plain");
            String discountAddressText = getClosestDiscountLocationAddress();
            if(mDiscount != null && mDiscount.getPhotoUrl() != null && mDiscount.getDisplayDiscountPercentage() != null && mDiscount.getDisplayDiscountPercentage().contains("%")) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "AAA Discount");

                if(mDiscount.getDisplayDiscountPercentage().equalsIgnoreCase("0%")) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "I saved at " +  mDiscount.getMerchantName()
                            + ((mDiscount.getDiscountUrl() == null ) ? "" : "  " + mDiscount.getDiscountUrl())
                            + " " + discountAddressText);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "I saved " +  mDiscount.getDisplayDiscountPercentage() + " at " +
                            mDiscount.getMerchantName()
                            + ((mDiscount.getDiscountUrl() == null ) ? "" : "  " + mDiscount.getDiscountUrl())
                            + " " + discountAddressText);
                }
            } else {
                // When the conditions above fail, the share text is set to an empty string rather
                // than left unset.
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            }

            // Locate MenuItem with ShareActionProvider
            MenuItem item = menu.findItem(R.id.menu_item_share);

            // Fetch and store ShareActionProvider
            mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
            // Registers this activity as the listener; onShareTargetSelected below does no extra
            // work when a target is picked.
            mShareActionProvider.setOnShareTargetSelectedListener(this);
            setShareIntent(shareIntent);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
        return false;
    }

    // Call to update the share intent
    private void setShareIntent(Intent shareIntent) {
        // The provider is null until onCreateOptionsMenu has found the share item, so calling this
        // earlier does nothing.
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(shareIntent);
        }
    }

    @Override
    protected String getPageName() {
        return "DiscountDetail";
    }
}

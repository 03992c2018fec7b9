/*
 * Binds one point-of-interest card in a RecyclerView, filling title, address, distance, booking
 * bars, event dates, rating, cuisine, fuel price, charger counts, badges, a bottom button bar and
 * a category background, either from a MarkerPoiItem or, when that has no poi, from a
 * GeocodedLocation. The constructors look up every child view once through getReferences and store
 * an optional intended category code and two tags, which steer the background choice, image
 * selection and the extra arguments sent with each action. Taps and downward flings pass through a
 * GestureDetector that reports MORE_INFO or CLEAR_IT to the ViewOnActionListener, while buttons
 * report ROUTE_IT, BOOK_IT or CLEAR_IT, or call back into a PoiCardFragmentCallbackV2. The card
 * image is loaded through the bundled image loader. For a saved place that lacks its inner poi,
 * the full record is first fetched on an AsyncTask, and pendingMyPlacePoi lets the result be
 * dropped if the holder was rebound in the meantime.
 */
package com.jalrazo.android.aaamapsv2.viewv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.PreferredGasGrade;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.GasPrice;
import com.jalrazo.android.aaamaps.model.poi.Image;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.universalimageloader.core.DisplayImageOptions;
import com.jalrazo.android.aaamaps.universalimageloader.core.ImageLoader;
import com.jalrazo.android.aaamaps.universalimageloader.core.assist.LoadedFrom;
import com.jalrazo.android.aaamaps.universalimageloader.core.display.BitmapDisplayer;
import com.jalrazo.android.aaamaps.universalimageloader.core.imageaware.ImageAware;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poicardholderv2.PoiCardFragmentCallbackV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2.HotelReservationFragmentV2_2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2.AAAMapsFragmentChildV2;
import com.jalrazo.android.aaamapsv2.modelsv2.poifetch.PoiFetchV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.apppreferencesv2.AppPreferencesV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.aaamapsv2.utilsv2.YouTubeUtilsV2;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView reuses holders, so each bind hides or clears most optional elements before deciding
 * whether to show them for the current item; keep that reset-then-show order when adding new
 * elements.
 */
public class PoiCardViewHolderV2 extends RecyclerView.ViewHolder {

    public LinearLayout parentCardLayout;
    public FrameLayout transParentGradientOverlay;
    public View dragBarIndicator;
    public TextView txtTitle;
    public TextView txtSubTitle;
    public LinearLayout sponsoredListingParent;
    public TextView txtSponsoredListing;
    public TextView txtDistance;
    public TextView txtCuisine;
    public ImageView rightSavingsIcon;
    public TextView txtPrice;
	public TextView txtTopTier;
    public TextView txtLevel1;
    public TextView txtLevel2;
    public TextView txtEvdcFast;
    public ImageView gemRating;
    public ImageView imgDiamondRating;
    public ImageView poiCardBackground;
    public LinearLayout btnBar;
    public Button btnDirections;
    public Button btnSave;
    public Button btnClear;
    /**
     * When true, the Clear button stays hidden even on a geocoded-location card. Only the fourth
     * constructor sets it; every other constructor leaves it false.
     */
    private boolean alwaysHideClearButton = false;
    /**
     * Category code the list was built for. When it is non-empty and differs from the code derived
     * from the poi, it replaces the background drawable, but the poi-derived code is still what
     * drives image selection and the savings badge.
     */
    private String intendedCatCode;
    /**
     * Holds the same view that was passed to super. getReferences and setToFromEventDate read
     * their children from this field, so it must be assigned before getReferences runs.
     */
    private View itemView;
    /**
     * Forwarded unchanged as the last two arguments of every onAction call.
     */
    private String strTag1;
    /**
     * Besides being forwarded, this is compared with the simple class names of the hotel
     * reservation fragment and the map fragment. A match hides the lodging booking branch or
     * relaxes the image-category match.
     */
    private String strTag2;
    public LinearLayout toFromDateParent;
    public TextView firstPositionMonth;
    public TextView firstPositionDayOfMonth;
    public TextView toFromEventTo;
    public TextView secondPositionMonth;
    public TextView secondPositionDayOfMonth;
    public RelativeLayout openTableParent;
    public TextView txtFindATable;
    public RelativeLayout hotelParentBar;
    public TextView txtBookHotel;
    public ImageView imgBookIcon;
    public RelativeLayout hertzParentBar;
    public TextView txtBookHertz;
    LinearLayout inspectedAndApproved;
    TextView txtInspectedAndApproved;
    public ImageView youTubeLaunchIcon;
    /**
     * Identity of the saved place whose full poi is being fetched for the current binding. Each
     * image bind resets it to null, and a GetMultiPois result is shown only if its requestedPoi is
     * still this same instance (reference comparison), so a response that arrives after the holder
     * was rebound is ignored.
     */
    private Poi pendingMyPlacePoi;

    /**
     * Applies the bold face only to the sponsored-listing label; nothing in this class calls it.
     */
    public void setDefaultBoldFont(Typeface fontBold) {
        setFontForView(txtSponsoredListing, fontBold);
    }

    /**
     * bindViewHolder calls this last, and only when it receives a non-null typeface, so these
     * views keep their previous typeface when null is passed.
     */
    public void setDefaultFont(Typeface font) {
        setFontForView(txtTitle, font);
        setFontForView(txtDistance, font);
        setFontForView(txtSubTitle, font);
        setFontForView(txtPrice, font);
        setFontForView(txtLevel1, font);
        setFontForView(txtLevel2, font);
        setFontForView(txtEvdcFast, font);
        setFontForView(txtBookHotel, font);
        setFontForView(txtBookHertz, font);
        setFontForView(btnDirections, font);
        setFontForView(btnSave, font);
        setFontForView(btnClear, font);
        setFontForView(firstPositionMonth, font);
        setFontForView(firstPositionDayOfMonth, font);
        setFontForView(toFromEventTo, font);
        setFontForView(secondPositionMonth, font);
        setFontForView(secondPositionDayOfMonth, font);
        setFontForView(txtFindATable, font);
        setFontForView(txtTopTier, font);
        setFontForView(txtInspectedAndApproved, font);
    }

    /**
     * Null views are skipped, so ids missing from a layout are tolerated here. Because Button
     * extends TextView, the buttons pass the instanceof check too.
     */
    private void setFontForView(View view, Typeface font) {
    	if(view != null) {
    		if (view instanceof TextView) {
    			TextView txtView;
        		txtView = (TextView) view;
        		txtView.setTypeface(font);
    		}
    	}
    }

    /**
     * Each constructor stores its arguments and ends with getReferences, which needs itemView
     * already assigned because it looks children up from that field.
     */
    public PoiCardViewHolderV2(View itemView) {
        super(itemView);
        this.itemView = itemView;
        getReferences();
    }

    /**
     * Sets the intended category code only; the tags stay null, so actions are reported with null
     * tags.
     */
    public PoiCardViewHolderV2(View itemView, String intendedCatCode) {
        super(itemView);
        this.itemView = itemView;
        this.intendedCatCode = intendedCatCode;
        getReferences();
    }

    /**
     * Sets the intended category code and both tags; alwaysHideClearButton keeps its default of
     * false.
     */
    public PoiCardViewHolderV2(View itemView, String intendedCatCode, String strTag1, String strTag2) {
        super(itemView);
        this.itemView = itemView;
        this.intendedCatCode = intendedCatCode;
        this.strTag1 = strTag1;
        this.strTag2 = strTag2;
        getReferences();
    }

    /**
     * Leaves intendedCatCode null, so the background comes only from the poi's own categories, and
     * can suppress the Clear button for geocoded locations.
     */
    public PoiCardViewHolderV2(View itemView, boolean alwaysHideClearButton, String strTag1, String strTag2) {
        super(itemView);
        this.strTag1 = strTag1;
        this.strTag2 = strTag2;
        this.alwaysHideClearButton = alwaysHideClearButton;
        this.itemView = itemView;
        getReferences();
    }

    /**
     * Resolves every child view once per holder. findViewById returns null for an id absent from
     * the inflated layout, and most of these fields are later dereferenced without a check, so the
     * layout has to contain them.
     */
    private void getReferences() {
        parentCardLayout = (LinearLayout)                           itemView.findViewById(R.id.parentCardLayout);
        transParentGradientOverlay = (FrameLayout)                  itemView.findViewById(R.id.transParentGradientOverlay);
        dragBarIndicator =                                          itemView.findViewById(R.id.dragBarIndicator);
        txtTitle = (TextView)                                       itemView.findViewById(R.id.txtTitle);
        txtSubTitle = (TextView)                                    itemView.findViewById(R.id.txtSubTitle);
        sponsoredListingParent = (LinearLayout)                     itemView.findViewById(R.id.sponsoredListingParent);
        txtSponsoredListing = (TextView)                            itemView.findViewById(R.id.txtSponsoredListing);
        txtDistance = (TextView)                                    itemView.findViewById(R.id.txtDistance);
        txtCuisine = (TextView)                                     itemView.findViewById(R.id.txtCuisine);
        rightSavingsIcon = (ImageView)                              itemView.findViewById(R.id.rightSavingsIcon);
        txtPrice = (TextView)                                       itemView.findViewById(R.id.txtPrice);
        txtTopTier = (TextView)                                     itemView.findViewById(R.id.txtTopTier);
        txtLevel1 = (TextView)                                      itemView.findViewById(R.id.txtLevel1);
        txtLevel2 = (TextView)                                      itemView.findViewById(R.id.txtLevel2);
        txtEvdcFast = (TextView)                                    itemView.findViewById(R.id.txtEvdcFast);
        gemRating = (ImageView)                                     itemView.findViewById(R.id.gemRating);
        imgDiamondRating = (ImageView)                              itemView.findViewById(R.id.imgDiamondRating);
        poiCardBackground = (ImageView)                             itemView.findViewById(R.id.poiCardBackground);
        btnBar = (LinearLayout)                                     itemView.findViewById(R.id.btnBar);
        btnDirections = (Button)                                    itemView.findViewById(R.id.btnDirections);
        btnSave = (Button)                                          itemView.findViewById(R.id.btnSave);
        btnClear = (Button)                                         itemView.findViewById(R.id.btnClear);
        toFromDateParent = (LinearLayout)                           itemView.findViewById(R.id.toFromDateParent);
        // The layout ids say from/to, but the fields are named by position because a single-day
        // event shows its one date in the second pair.
        firstPositionMonth = (TextView)                             itemView.findViewById(R.id.fromMonth);
        firstPositionDayOfMonth = (TextView)                        itemView.findViewById(R.id.fromDayOfMonth);
        toFromEventTo = (TextView)                                  itemView.findViewById(R.id.toFromEventTo);
        secondPositionMonth = (TextView)                            itemView.findViewById(R.id.toMonth);
        secondPositionDayOfMonth = (TextView)                       itemView.findViewById(R.id.toDayOfMonth);
        openTableParent = (RelativeLayout)                          itemView.findViewById(R.id.openTableParent);
        txtFindATable = (TextView)                                  itemView.findViewById(R.id.txtFindATable);
        hotelParentBar  = (RelativeLayout)                          itemView.findViewById(R.id.hotelParentBar);
        txtBookHotel = (TextView)                                   itemView.findViewById(R.id.txtBookHotel);
        imgBookIcon = (ImageView)                                   itemView.findViewById(R.id.imgBookIcon);
        hertzParentBar  = (RelativeLayout)                          itemView.findViewById(R.id.hertzParentBar);
        txtBookHertz = (TextView)                                   itemView.findViewById(R.id.txtBookHertz);
        inspectedAndApproved  = (LinearLayout)                      itemView.findViewById(R.id.inspectedAndApproved);
        txtInspectedAndApproved = (TextView)                        itemView.findViewById(R.id.txtInspectedAndApproved);
        youTubeLaunchIcon = (ImageView)                             itemView.findViewById(R.id.youTubeLaunchIcon);
    }

    /**
     * Follows one of two paths: a listener plus a MarkerPoiItem with a poi binds the full poi
     * details, otherwise a listener plus a GeocodedLocation binds only the address, distance and
     * touch handling. The bottom bar, background drawable, savings badge, image load and font
     * steps then run in either case. If both inputs are null, only those shared steps run, with
     * the generic background.
     */
    public void bindViewHolder(final AAAMapsApplicationContext aaaApplicationContext, final Context context,
                               final ViewOnActionListener viewOnActionListener, final MarkerPoiItem markerPoiItem, final GeocodedLocation geocodedLocation,
                               DistanceUnits distanceUnits, LatLng locationLatLng, final PoiCardFragmentCallbackV2 poiCardFragmentCallback,
                               boolean bottomActionBar, Typeface typeface) {
        // Built on every bind so its callbacks capture this item and listener. The touch listeners
        // below feed it each event and always return true, so the card consumes the whole gesture
        // itself.
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The return value does not stop later move and up events, because onTouch keeps
                // feeding the detector and consumes every event anyway.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap opens details unless the poi's type is the string ADDRESS.
                // Geocoded-location cards have no poi, so a tap on them does nothing.
                if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
                    if (!("ADDRESS".equals(markerPoiItem.getPoi().getType()))) {
                        viewOnActionListener.onAction(ViewActionKey.MORE_INFO, markerPoiItem, strTag1, strTag2);
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any fling with a positive Y velocity (screen Y grows downward, so any downward
                // component) reports CLEAR_IT. On a geocoded-location card markerPoiItem may be
                // null and is sent as null.
                if (velocityY > 0) {
                    viewOnActionListener.onAction(ViewActionKey.CLEAR_IT, markerPoiItem, strTag1, strTag2);
                }
                return false;
            }
        });

        // The rich path needs both a listener and a poi. If the listener is null, neither path
        // runs and the title and subtitle keep their previous text.
        if (viewOnActionListener != null && markerPoiItem != null && markerPoiItem.getPoi() != null) {
            //region ##### a saved place shows its underlying poi when it has one #########
            final Poi poi;
            // The chosen poi is final so the click listeners below can capture it. Helpers such as
            // setupCuisine, setupFuelPrice and the ratings view read markerPoiItem.getPoi()
            // directly instead, which for a saved place is the outer object.
            if (markerPoiItem.getPoi() instanceof MyPlace) {
                MyPlace myPlace = (MyPlace) markerPoiItem.getPoi();
                if (myPlace.getPoi() != null) {
                    poi = myPlace.getPoi();
                } else {
                    poi = markerPoiItem.getPoi();
                }
            } else {
                poi = markerPoiItem.getPoi();
            }
            //endregion

            parentCardLayout.setTag(markerPoiItem);
            // Both paths install an equivalent listener, so the gesture routing does not depend on
            // which data source bound the card.
            parentCardLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });

            // An empty name collapses the title with GONE and also clears its text, so no stale
            // name from a recycled holder remains.
            if (!Strings.isEmpty(poi.getName())) {
                txtTitle.setText(poi.getName());
                txtTitle.setVisibility(View.VISIBLE);
            } else {
                txtTitle.setText(null);
                txtTitle.setVisibility(View.GONE);
            }

            // The street address fills the subtitle; an empty one removes the line entirely rather
            // than leaving a blank gap.
            if (!Strings.isEmpty(poi.getStreetAddress())) {
                txtSubTitle.setText(poi.getStreetAddress());
                txtSubTitle.setVisibility(View.VISIBLE);
            } else {
                txtSubTitle.setText(null);
                txtSubTitle.setVisibility(View.GONE);
            }

            //region ##### setting up the distance #######
            setupDistanceFromLocation(markerPoiItem, geocodedLocation, distanceUnits, locationLatLng);

            // hide it because the visibility of HERTZ may change
            hertzParentBar.setVisibility(View.GONE);
            // The listener is cleared together with the visibility, so a recycled holder cannot
            // fire the previous item's booking action.
            hertzParentBar.setOnClickListener(null);
            // hide it because the visibility of HOTEL may change
            hotelParentBar.setVisibility(View.GONE);
            // Same reset for the shared hotel bar, which the lodging and repair branches below
            // both reuse with different handlers.
            hotelParentBar.setOnClickListener(null);
            // The video icon is shown only by the lodging branch below, so every other category
            // leaves it hidden and without a listener.
            youTubeLaunchIcon.setVisibility(View.GONE);
            youTubeLaunchIcon.setOnClickListener(null);

            // Only the campgrounds branch turns this badge on.
            inspectedAndApproved.setVisibility(View.GONE);

            // The category tests form one if/else-if chain, so a poi carrying several of these
            // codes gets at most one bar, chosen by the order of the tests. A null category list
            // skips the chain and leaves all bars hidden.
            if(poi.getCategories() != null) {
                // The bar background is a ripple over a solid yellow color with a light gray press
                // color; a tap reports BOOK_IT with the card's item and tags.
                if (poi.getCategories().contains(AAAMapsCategories.HERTZ_CAR.code)) {
                    hertzParentBar.setVisibility(View.VISIBLE);
                    ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(context, R.color.hertz_book_yellow));
                    int pressColorId = ContextCompat.getColor(context, R.color.light_gray);
                    ViewUtilsV2.setRippleRelativeLayout(hertzParentBar, pressColorId, drawable);
                    hertzParentBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewOnActionListener.onAction(ViewActionKey.BOOK_IT, markerPoiItem, strTag1, strTag2);
                        }
                    });
                } else if (poi.getCategories().contains(AAAMapsCategories.LODGGING.code) && !HotelReservationFragmentV2_2.class.getSimpleName().equals(strTag2)) {
                    // This branch is skipped when strTag2 equals the hotel reservation fragment's
                    // simple class name, and the chain then goes on to the repair and campground
                    // tests. Within it, the green booking bar needs a non-empty external booking
                    // id.
                    if(!Strings.isEmpty(poi.getPricelineID())) {
                        hotelParentBar.setVisibility(View.VISIBLE);
                        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(context,R.color.hotel_book_green));
                        int pressColorId = ContextCompat.getColor(context, R.color.light_gray);
                        ViewUtilsV2.setRippleRelativeLayout(hotelParentBar, pressColorId, drawable);
                        hotelParentBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewOnActionListener.onAction(ViewActionKey.BOOK_IT, markerPoiItem, strTag1, strTag2);
                            }
                        });
                    }
                    // Only for YouTube Video LAUNCH
                    if (poi.getCategories().contains(AAAMapsCategories.LODGGING.code) && "Y".equals(poi.getOaVideoLinkInd())) {
                        // The inner lodging test repeats the branch's own condition, so only the Y
                        // video indicator decides here; the icon does not depend on the booking
                        // id.
                        youTubeLaunchIcon.setVisibility(View.VISIBLE);
                        youTubeLaunchIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Any exception from opening the video or from the callback is
                                // caught and printed. The callback runs only if showVideo returned
                                // normally.
                                try {
                                    String videoUrl = markerPoiItem.getPoi().getOaVideoLink();
                                    YouTubeUtilsV2.showVideo(context, videoUrl);
                                    poiCardFragmentCallback.triggerShowYouTubeVideo(markerPoiItem.getPoi());
                                } catch(Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                } else if(poi.getCategories().contains(AAAMapsCategories.AAR.code)) {
                    // Reuses the hotel bar with appointment text and icon. A tap opens a fixed
                    // appointment URL containing the poi id and an appointment-only flag in a
                    // browser tab; it reports no action to the listener.
                    hotelParentBar.setVisibility(View.VISIBLE);
                    txtBookHotel.setText(R.string.make_appointment);
                    imgBookIcon.setImageResource(R.drawable.appointment_icon_white);
                    ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(context,R.color.hotel_book_green));
                    int pressColorId = ContextCompat.getColor(context, R.color.light_gray);
                    ViewUtilsV2.setRippleRelativeLayout(hotelParentBar, pressColorId, drawable);
                    hotelParentBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String launchUrl = "https://www.autoclub.example/autorepair/shop/id-"+poi.getId()+"?appointmentonly=Y";
                            ViewUtilsV2.triggerChromeTabLaunch(context,launchUrl,null);
                        }
                    });
                } else if(poi.getCategories().contains(AAAMapsCategories.CAMPGROUNDS.code)) {
                    // equals is called on the indicator value itself, which is why the null check
                    // comes first; only the exact string Y shows the badge.
                    if(poi.getOaInd() != null) {
                        if (poi.getOaInd().equals("Y")) {
                            inspectedAndApproved.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            //endregion

            //region ##### setting up the To/From Events Date ####
            setToFromEventDate(poi, itemView);
            //endregion

            //Region ##### setting up the ratings #######
            setupDiamondsRatingsView(markerPoiItem);
            //endregion

            //Region ##### setting up the cuisine #######
            setupCuisine(markerPoiItem);
            //endregion

            //Region ##### setting up the fuel price #######
            setupFuelPrice(aaaApplicationContext, context, markerPoiItem);
            //endregion

            //Region ##### setting up the EVCS Level 1 and 2 #######
            setupEVCSLevel(aaaApplicationContext, context, markerPoiItem);
            //endregion

            //region ##### sponsored listing #######
            sponsoredListingParent.setVisibility(View.GONE);

            // The label is reset to GONE just before this check, so only the exact string Y shows
            // it.
            if ("Y".equals(poi.getSponsoredListing())) {
                sponsoredListingParent.setVisibility(View.VISIBLE);
            }
            //endregion

            //region #### OpenTable ind #####
            openTableParent.setVisibility(View.GONE);
            // When the indicator is Y, the bar opens a browser tab through the fragment callback
            // with the chosen poi. If the callback is null, the tap does nothing.
            if ("Y".equals(poi.getOpenTableInd())) {
                openTableParent.setVisibility(View.VISIBLE);
                ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(context,R.color.hotel_book_green));
                int pressColorId = ContextCompat.getColor(context, R.color.light_gray);
                ViewUtilsV2.setRippleRelativeLayout(openTableParent, pressColorId, drawable);
                openTableParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(poiCardFragmentCallback != null) {
                            poiCardFragmentCallback.triggerChromeTabLaunch(poi);
                        }
                    }
                });
            }
            //endregion

        } else if (viewOnActionListener != null && geocodedLocation != null) {
            // Reached when there is no poi. setupDistanceFromLocation prefers markerPoiItem
            // whenever it is non-null, so an item without a poi still measures distance through
            // the item rather than the location.
            setupDistanceFromLocation(markerPoiItem, geocodedLocation, distanceUnits, locationLatLng);

            // The location's single-line address takes the title slot; the subtitle, top-tier
            // badge and sponsored label are hidden just below.
            if (!Strings.isEmpty(geocodedLocation.getSingleLineAddress())) {
                txtTitle.setText(geocodedLocation.getSingleLineAddress());
                txtTitle.setVisibility(View.VISIBLE);
            } else {
                txtTitle.setText(null);
                txtTitle.setVisibility(View.GONE);
            }

            txtSubTitle.setText(null);
            txtSubTitle.setVisibility(View.GONE);
            txtTopTier.setVisibility(View.GONE);
            sponsoredListingParent.setVisibility(View.GONE);

            // A tap does nothing here because onSingleTapUp needs a poi, but a downward fling
            // still reports CLEAR_IT with the possibly null item.
            parentCardLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
        }

        //region ##### Displaying the bottom bar ######
        if (bottomActionBar == false) {
            // Without the action bar, the drag indicator is hidden along with it.
            dragBarIndicator.setVisibility(View.GONE);
            btnBar.setVisibility(View.GONE);
        } else {
            btnBar.setVisibility(View.VISIBLE);

            // On poi cards Clear is always hidden. The item is stored in the button's tag and read
            // back at click time to build the ROUTE_IT action.
            if (markerPoiItem != null) {
                btnClear.setVisibility(View.GONE);
                btnDirections.setTag(markerPoiItem);
                btnDirections.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MarkerPoiItem markerPoiItem = (MarkerPoiItem) v.getTag();
                        viewOnActionListener.onAction(ViewActionKey.ROUTE_IT, markerPoiItem, strTag1, strTag2);
                    }
                });
            } else {
                // Location cards route to the GeocodedLocation carried in the tag, and they offer
                // Clear unless alwaysHideClearButton is set.
                if (geocodedLocation != null) {
                    btnDirections.setTag(geocodedLocation);
                    btnDirections.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GeocodedLocation geocodedLocation = (GeocodedLocation) v.getTag();
                            viewOnActionListener.onAction(ViewActionKey.ROUTE_IT, geocodedLocation, strTag1, strTag2);
                        }
                    });

                    // When shown, Clear reports CLEAR_IT with the location read from its tag, the
                    // same action a downward fling sends.
                    if (alwaysHideClearButton) {
                        btnClear.setVisibility(View.GONE);
                    } else {
                        btnClear.setVisibility(View.VISIBLE);
                        btnClear.setTag(geocodedLocation);
                        btnClear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GeocodedLocation geocodedLocation = (GeocodedLocation) v.getTag();
                                viewOnActionListener.onAction(ViewActionKey.CLEAR_IT, geocodedLocation, strTag1, strTag2);
                            }
                        });
                    }
                }
            }

            //region MEMBER FEATURES: Save/Unsave
            if (!AppPreferencesV2.memberFeaturesOn) {
                // Save is hidden whenever the global member-features flag is off, whatever the
                // item is.
                btnSave.setVisibility(View.GONE);
            } else {
                // Pois whose categories include the HERTZ_CAR code get no Save button. The chain
                // of null checks guards against a missing item, poi or category list.
                if ((markerPoiItem != null) && (markerPoiItem.getPoi() != null) && (markerPoiItem.getPoi().getCategories() != null) && (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.HERTZ_CAR.code))) {
                    btnSave.setVisibility(View.GONE);
                } else {
                    btnSave.setVisibility(View.VISIBLE);
                    // The callback receives no argument, so the fragment decides which item to
                    // save or unsave; if the callback is null, the tap does nothing.
                    btnSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(poiCardFragmentCallback != null) {
                                poiCardFragmentCallback.triggerSaveToMyPlaces();
                            }
                        }
                    });

                    // An item that is already a MyPlace is treated as saved: the button reads
                    // Unsave and shows the filled icon in the top compound-drawable slot. Any
                    // other item gets Save and the empty icon.
                    if ((markerPoiItem != null) && (markerPoiItem.getPoi() != null) && (markerPoiItem.getPoi() instanceof MyPlace)) {
                        btnSave.setText(R.string.unsave);
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.common_details_save_icon);
                        btnSave.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    } else {
                        btnSave.setText(R.string.save);
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.common_details_save_empty_icon);
                        btnSave.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                }
            }
            //endregion
        }
        //endregion

        //region ##### changing the background image for the card  ######
        final CatCodeResId catCodeResId = getBackgroundResIdByCategory(markerPoiItem, intendedCatCode);
        //endregion

        // setting up the rightSavingsIcon icon
        if (markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getDiscounts() != null) {
            // Uses the outer poi's discounts. The badge shows when there is at least one discount
            // and the derived category is not the savings category. INVISIBLE keeps the icon's
            // space, so the layout does not shift between cards.
            final Poi poi = markerPoiItem.getPoi();
            boolean hasSavings = (poi.getDiscounts().size() > 0) ? true : false;
            if (hasSavings && !AAAMapsCategories.AAA_SAVINGS.code.equals(catCodeResId.selectedCatCode)) {
                rightSavingsIcon.setVisibility(View.VISIBLE);
                rightSavingsIcon.setImageResource(R.drawable.dollar_badge_v2);
            } else {
                rightSavingsIcon.setVisibility(View.INVISIBLE);
                rightSavingsIcon.setImageBitmap(null);
            }
        }

        //region ##### Changing the background resource for the poi card #####
        ViewUtilsV2.setRippleImage(context, poiCardBackground, catCodeResId.getBackgroundResId());
        //endregion

        //region ##### loading poi card image for each category of the POI #####
        transParentGradientOverlay.setVisibility(View.GONE);
        // The category drawable is set first and the gradient overlay hidden, so a card whose
        // image never loads shows the plain drawable. The overlay reappears only when a downloaded
        // bitmap is displayed.
        displayImageForCategory(context, poiCardBackground, markerPoiItem, catCodeResId);
        //endregion

        if (typeface != null) {
            // Runs after every other step, so it applies to text set above.
            setDefaultFont(typeface);
        }
    }

    /**
     * Clearing pendingMyPlacePoi first makes any fetch started by an earlier bind of this holder
     * discard its result. A saved place without an inner poi starts a network fetch and returns.
     * Otherwise the image is chosen synchronously from the inner or plain poi.
     */
    private void displayImageForCategory(final Context context, final ImageView imageView, final MarkerPoiItem markerPoiItem, @NonNull final CatCodeResId catCodeResId) {
        pendingMyPlacePoi = null;
        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
            Poi poi;
            if (markerPoiItem.getPoi() instanceof MyPlace) {
                MyPlace myPlace = (MyPlace) markerPoiItem.getPoi();
                if (myPlace.getPoi() == null) {
                    Poi poiDestFromMyPlaceDetails = markerPoiItem.getPoi();
                    getMissingPoi(context, imageView, catCodeResId, poiDestFromMyPlaceDetails);
                    return;
                } else {
                    poi = myPlace.getPoi();
                }
            } else {
                poi = markerPoiItem.getPoi();
            }
            showImage(context, imageView, poi, catCodeResId, false);
        }
    }

    /**
     * The requested instance is recorded both on the holder and on the task before execution, so
     * onPostExecute can compare them by identity.
     */
    private void getMissingPoi(final Context context, final ImageView imageView, final CatCodeResId catCodeResId, Poi poi) {
        pendingMyPlacePoi = poi;
        GetMultiPois task = new PoiCardViewHolderV2.GetMultiPois(context, imageView, catCodeResId);
        task.requestedPoi = poi;
        // AsyncTask.execute runs tasks on the shared serial executor, so fetches from many cards
        // queue one after another.
        task.execute(poi);
    }

    /**
     * Picks one image URL from the poi's image list and hands it to the loader. For a fetched
     * saved place (fromMyPlaceNotOnMap true), or when strTag2 names the map fragment, the first
     * image with a non-null URL is taken. Otherwise the image's category must equal the selected
     * code. No images, or a null selected code, leaves only the drawable.
     */
    private void showImage(Context context, final ImageView imageView, final Poi poi, @NonNull final CatCodeResId catCodeResId, boolean fromMyPlaceNotOnMap) {
        String imgUrl = null;
        if (poi.getImages() != null && poi.getImages().size() > 0) {
            List<Image> images = poi.getImages();
            if (catCodeResId.getSelectedCatCode() != null) {
                // For this one fixed category code, no image is loaded at all and the card keeps
                // its background drawable.
                if ("CAT011".equals(catCodeResId.getSelectedCatCode())) {
                    return;
                }

                if(fromMyPlaceNotOnMap || AAAMapsFragmentChildV2.class.getSimpleName().equals(strTag2)) {
                    for (Image image : images) {
                        // Adds the ratio 267:100 and rwidth 1125 query parameters to the first
                        // non-null URL, and the loop stops there.
                        imgUrl = image.getPreferredVariationlUrl();
                        if (imgUrl != null) {
                            imgUrl += "?ratio=267:100&rwidth=1125";
                            break;
                        }
                    }
                } else {
                    for (Image image : images) {
                        // Images of another category are skipped; among matches, the first with a
                        // non-null URL wins.
                        if (catCodeResId.getSelectedCatCode().equals(image.getCategory())) {
                            imgUrl = image.getPreferredVariationlUrl();
                            if (imgUrl != null) {
                                imgUrl += "?ratio=267:100&rwidth=1125";
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The category drawable is shown while loading, for an empty URI and on failure. Results
        // are cached in memory and on disk.
        if (imgUrl != null) {
            final Context finalContex = context;

            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).showImageOnLoading(catCodeResId.backgroundResId).showImageForEmptyUri(
                            catCodeResId.backgroundResId).showImageOnFail(catCodeResId.backgroundResId)
                    .displayer(new BitmapDisplayer() {
                        // The custom displayer posts to the main looper before touching views,
                        // applies the bitmap through the ripple helper, and only then shows the
                        // gradient overlay, so the overlay only ever covers a loaded image.
                        @Override
                        public void display(final Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (imageView != null && PoiCardViewHolderV2.this.transParentGradientOverlay != null) {
                                        ViewUtilsV2.setRippleImage(finalContex, imageView, bitmap);

                                        PoiCardViewHolderV2.this.transParentGradientOverlay.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    })
                    .cacheOnDisk(true).build();

            // The loader fetches asynchronously and calls the displayer above when the bitmap is
            // ready.
            ImageLoader.getInstance().displayImage(imgUrl, imageView, displayOptions);
        }
    }

    /**
     * Fetches the full poi for a saved place. doInBackground builds a query from the place's type
     * and id, parses the JSON with Gson and returns the last poi in the response, or null on any
     * failure. onPostExecute shows the image only if the holder is still waiting for this request.
     */
    private class GetMultiPois extends AsyncTask<Poi, String, Poi> {
        Context context;
        ImageView imageView;
        PoiCardViewHolderV2.CatCodeResId catCodeResId;
        String club;
        Poi requestedPoi;

        public GetMultiPois(Context context, ImageView imageView, PoiCardViewHolderV2.CatCodeResId catCodeResId) {
            this.context = context;
            this.imageView = imageView;
            this.catCodeResId = catCodeResId;
            // The club code is resolved when the task is created, before any background work
            // starts.
            this.club = Club.getInstance(context).getClubcode();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Poi doInBackground(Poi... params) {
            Poi poi = null;
            if (params != null) {
                try {
                    // Exactly one poi is handled; any other argument count returns null.
                    if (params.length == 1) {
                        // Type and id are joined with a pipe, so type T and id 42 give T|42.
                        String listId = params[0].getType() + "|" + params[0].getId();
                        // A system property can override the base host; otherwise the default is
                        // used. The path segments and query parameters are then appended to it.
                        Uri.Builder uriBuilderWithoutPaging = Uri.parse(System.getProperty("stub.server.url", "https://poi-data.example")).buildUpon();

                        uriBuilderWithoutPaging
                                .appendPath("tdrl")
                                .appendPath("ttp")
                                .appendQueryParameter("UserName", "YOUR_SERVICE_USER")
                                .appendQueryParameter("club",club)
                                .appendQueryParameter("imagetypelist", "v")
                                .appendQueryParameter("uniquepoilist", "Y")
                                .appendQueryParameter("idlist",listId);

                        // A new client is built for each fetch, and the call runs synchronously on
                        // the background thread.
                        OkHttpClient client = new OkHttpClient();

                        final Request request = new Request.Builder().url(uriBuilderWithoutPaging.toString()).build();

                        Response responses;
                        try {
                            responses = client.newCall(request).execute();
                            if(responses != null && responses.body() != null && responses.body().toString() != null) {
                                Gson gsonObj = new Gson();
                                // The body is read once as a string here. Gson returns null for an
                                // empty body, and the check below handles that.
                                PoiFetchV2 poisByCategory = gsonObj.fromJson(responses.body().string(), PoiFetchV2.class);

                                if(poisByCategory != null) {
                                    // The loop keeps overwriting poi, so the last element of the
                                    // response is returned.
                                    for(Poi poiFetch : poisByCategory.getPois()) {
                                        poi = poiFetch;
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // A network failure leaves poi null, and onPostExecute then does
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    // Any other failure, such as a null pois list in the response, is also caught
                    // and yields null.
                    ex.printStackTrace();
                }
            }

            return poi;
        }

        @Override
        protected void onPostExecute(Poi poi) {
            super.onPostExecute(poi);
            // The identity check against pendingMyPlacePoi drops the result if
            // displayImageForCategory has since reset or replaced it. Passing true lets any image
            // of the fetched poi qualify, whatever its category.
            if (poi != null && requestedPoi == pendingMyPlacePoi) {
                try {
                    showImage(context, imageView, poi, catCodeResId, true);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void setToFromEventDate(Poi poi, View itemView) {
        // The date row stays hidden unless the poi is in the events category, has both dates and
        // both parse.
        toFromDateParent.setVisibility(View.GONE);
        if (poi != null) {
            if (poi.getCategories() != null && poi.getCategories().contains(AAAMapsCategories.EVENTS.code)) {
                String fromDate = poi.getFromDate();
                String toDate = poi.getToDate();
                if (fromDate != null && toDate != null) {
                    final DateFormatSymbols symbols = new DateFormatSymbols();
                    try {
                        final String dateFormat = "MM/dd/yyyy";
                        // Dates are parsed as MM/dd/yyyy in US form, but month names come from the
                        // default locale. A parse failure leaves the date row hidden.
                        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
                        // One Calendar is reused for both dates. Each month and day is read right
                        // after its setTime, so the second date does not overwrite the first
                        // before it is used.
                        Calendar cal = Calendar.getInstance();

                        Date date1 = sdf.parse(fromDate);
                        cal.setTime(date1);
                        // Calendar.MONTH is zero-based, so it can index the short month-name array
                        // directly; a from-date with month 03 gives index 2.
                        String fromMonth = getMonthName(cal.get(Calendar.MONTH));
                        String fromDayOfMonth = Strings.toString(cal.get(Calendar.DAY_OF_MONTH));

                        Date date2 = sdf.parse(toDate);
                        cal.setTime(date2);
                        String toMonth = getMonthName(cal.get(Calendar.MONTH));
                        String toDayOfMonth = Strings.toString(cal.get(Calendar.DAY_OF_MONTH));

                        // now binding the date
                        bindToFromEventDates(fromMonth, fromDayOfMonth, toMonth, toDayOfMonth);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds fresh symbols for the default locale on each call; index 0 gives the first month's
     * short name.
     */
    private String getMonthName(int monthVal) {
        String monthName = "";
        final DateFormatSymbols symbols = new DateFormatSymbols();
        monthName = symbols.getShortMonths()[monthVal];

        return monthName;
    }

    /**
     * A single-day event (same month name and day; years are not compared) hides the first pair
     * and the to-label with INVISIBLE, which keeps their space, and shows its date in the second
     * pair. Otherwise both pairs and the label are shown.
     */
    private void bindToFromEventDates(String fromMonth, String fromDayOfMonth, String toMonth, String toDayOfMonth) {
        toFromDateParent.setVisibility(View.VISIBLE);

        if (fromMonth.equals(toMonth) && fromDayOfMonth.equals(toDayOfMonth)) {
            firstPositionMonth.setVisibility(View.INVISIBLE);
            firstPositionDayOfMonth.setVisibility(View.INVISIBLE);
            toFromEventTo.setVisibility(View.INVISIBLE);
            secondPositionMonth.setText(fromMonth);
            secondPositionDayOfMonth.setText(fromDayOfMonth);
        } else {
            firstPositionMonth.setVisibility(View.VISIBLE);
            firstPositionDayOfMonth.setVisibility(View.VISIBLE);
            toFromEventTo.setVisibility(View.VISIBLE);
            firstPositionMonth.setText(fromMonth);
            firstPositionDayOfMonth.setText(fromDayOfMonth);
            secondPositionMonth.setText(toMonth);
            secondPositionDayOfMonth.setText(toDayOfMonth);
        }
    }

    /**
     * Prefers markerPoiItem over geocodedLocation whenever it is non-null. The value is formatted
     * with one decimal in a width of 4, so 3.14159 miles gives ' 3.1 mi' after lowercasing, while
     * kilometers keep 'Km'. Any other unit leaves distance null and clears the text.
     */
    private void setupDistanceFromLocation(MarkerPoiItem markerPoiItem, GeocodedLocation geocodedLocation, DistanceUnits distanceUnits, LatLng locationLatLng) {
        String distance = null;
        if (markerPoiItem != null) {
            if (DistanceUnits.MILES.equals(distanceUnits)) {
                distance = String.format("%4.1f Mi", markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.MILES)).toLowerCase();
            } else if (DistanceUnits.KILOMETERS.equals(distanceUnits)) {
                distance = String.format("%4.1f Km", markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.KILOMETERS));
            }
        } else if (geocodedLocation != null) {
            if (DistanceUnits.MILES.equals(distanceUnits)) {
                distance = String.format("%4.1f Mi", geocodedLocation.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.MILES)).toLowerCase();
            } else if (DistanceUnits.KILOMETERS.equals(distanceUnits)) {
                distance = String.format("%4.1f Km", geocodedLocation.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.KILOMETERS));
            }
        }

        // A distance of -1.0 means unknown. The prefix uses the same default-locale formatting, so
        // the decimal separator matches, and trim removes the width padding; -1.0 miles becomes
        // '-1.0 mi' and is cleared.
        if (distance != null && !distance.trim().startsWith(String.format("%.1f", -1.0))) {
            txtDistance.setText(distance);
        } else {
            txtDistance.setText(null);
        }
    }

    /**
     * Cuisine shows only for pois in the dining category with non-empty cuisine text. Because it
     * reads markerPoiItem.getPoi(), a saved place is judged by its own fields.
     */
    private void setupCuisine(MarkerPoiItem markerPoiItem) {
        txtCuisine.setText(null);
        txtCuisine.setVisibility(View.GONE);
        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
            if (!Strings.isEmpty(markerPoiItem.getPoi().getCuisine()) &&
                    markerPoiItem.getPoi().getCategories() != null &&
                    markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.DINNING.code)) {
                txtCuisine.setText(markerPoiItem.getPoi().getCuisine());
                txtCuisine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets both price and top-tier badge, then returns early for charging stations of type EVCS,
     * so they show neither. The top-tier badge does not depend on the fuel category, only on its Y
     * indicator.
     */
    private void setupFuelPrice(AAAMapsApplicationContext aaaMapsApplicationContext, Context context, MarkerPoiItem markerPoiItem) {
        txtPrice.setVisibility(View.GONE);
		txtTopTier.setVisibility(View.GONE);
        if (markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getCategories() != null && markerPoiItem.getPoi().getCategories().size() > 0) {
            Poi poi = markerPoiItem.getPoi();

            // handles for EVCS
            final String poiType = poi.getType();
            if ("EVCS".equals(poiType)) {
                return;
            }

            if (poi.getCategories().contains(AAAMapsCategories.FUEL.code)) {
                // getGasPrices returns this same unavailable text when no usable price for the
                // preferred grade is found, so comparing the contents decides whether the price is
                // hidden.
                String price_unavailable = context.getResources().getString(R.string.price_unavailable);
                if (poi.getPrices() != null && poi.getPrices().size() > 0) {
                    // The preferred grade comes from the sort-settings repository and selects
                    // which of the station's prices is shown.
                    PreferredGasGrade preferredGasGrade = aaaMapsApplicationContext.getSortSettingsStateRepo().getPreferredGasGrade();
                    CharSequence gasPrice = getGasPrices(context, markerPoiItem, preferredGasGrade);
                    if (price_unavailable.contentEquals(gasPrice)) {
                        txtPrice.setVisibility(View.GONE);
                        txtPrice.setText(null);
                    } else {
                        txtPrice.setVisibility(View.VISIBLE);
                        txtPrice.setText(gasPrice);
                    }
                }
            }

			if ("Y".equals(poi.getTopTierInd())) {
				txtTopTier.setVisibility(View.VISIBLE);
			}
        }
    }

    /**
     * Only pois of type EVCS with a non-empty category list show counts. Each of the three counts
     * appears only when it is non-empty and not the string 0; a level-1 value of 4 shows the
     * level-1 label, a space, then 4.
     */
    private void setupEVCSLevel(AAAMapsApplicationContext aaaMapsApplicationContext, Context context, MarkerPoiItem markerPoiItem) {
        txtLevel1.setVisibility(View.GONE);
        txtLevel2.setVisibility(View.GONE);
        txtEvdcFast.setVisibility(View.GONE);
        if (markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getCategories() != null && markerPoiItem.getPoi().getCategories().size() > 0) {
            Poi poi = markerPoiItem.getPoi();

            // handles for EVCS
            final String poiType = poi.getType();
            if ("EVCS".equals(poiType)) {
                if(!TextUtils.isEmpty(poi.getLevel1()) && !"0".equals(poi.getLevel1())) {
                    String level1Str = context.getString(R.string.level_1);
                    txtLevel1.setVisibility(View.VISIBLE);
                    txtLevel1.setText(level1Str + " " + poi.getLevel1());
                }

                if(!TextUtils.isEmpty(poi.getLevel2()) && !"0".equals(poi.getLevel2())) {
                    String level2Str = context.getString(R.string.level_2);
                    txtLevel2.setVisibility(View.VISIBLE);
                    txtLevel2.setText(level2Str + " " + poi.getLevel2());
                }

                if(!TextUtils.isEmpty(poi.getEvdcFast()) && !"0".equals(poi.getEvdcFast())) {
                    String evdcFastStr = context.getString(R.string.evdc_fast);
                    txtEvdcFast.setVisibility(View.VISIBLE);
                    txtEvdcFast.setText(evdcFastStr + " " + poi.getEvdcFast());
                }
            }
        }
    }

    /**
     * Finds the price whose grade string equals the preferred grade's enum ordinal, so the third
     * constant matches grade 2. The first grade match ends the loop even if its price is empty,
     * which produces the unavailable text.
     */
    private CharSequence getGasPrices(Context context, MarkerPoiItem markerPoiItem, PreferredGasGrade preferredGasGrade) {
        Poi poi = markerPoiItem.getPoi();
        SpannableStringBuilder price = new SpannableStringBuilder();

        SpannableStringBuilder preferredPrice = null;
        int gasPricesCount = poi.getPrices().size();
        Spanned superScript;

        String gasUnits;
        // isCANADAPoi selects per-liter units and an empty currency symbol; otherwise per-gallon
        // units and the resource currency symbol are used.
        if (poi.isCANADAPoi()) {
            gasUnits = context.getResources().getString(R.string.gas_units_in_lit); // Per liter
        } else {
            gasUnits = context.getResources().getString(R.string.gas_units_in_gal); // Per gallon
        }

        String currencySymbol;
        if (!poi.isCANADAPoi()) {
            currencySymbol = context.getResources().getString(R.string.currency_symbol); // US Dollars
        } else {
            currencySymbol = "";
        }

        if(gasPricesCount > 0) {
            String gasCode = String.valueOf(preferredGasGrade.ordinal());

            for(GasPrice gasPrice : poi.getPrices()) {
                String tempGasPrice = null;
                if(gasPrice.getGrade().equals(gasCode)) {
                    tempGasPrice = gasPrice.getPrice();
                    if(Strings.notEmpty(tempGasPrice)) {
                        if (poi.isCANADAPoi()) {
                            // Multiplies by 100 and formats with at most one decimal: 1.459 gives
                            // 145.9, and 1.45 gives 145.
                            DecimalFormat df = new DecimalFormat("#.#");
                            float newTempGasPrice = Float.parseFloat(tempGasPrice) * 100;
                            preferredPrice = new SpannableStringBuilder(df.format(newTempGasPrice));
                        } else if (!poi.isCANADAPoi()) {
                            // The last digit becomes a small superscript: 3.459 is shown as 3.45
                            // followed by a raised 9.
                            char lastDigit = tempGasPrice.charAt(tempGasPrice.length() - 1);
                            superScript = Html.fromHtml("<sup><small>" + lastDigit + "</small></sup>");
                            tempGasPrice = tempGasPrice.substring(0, tempGasPrice.length() - 1);
                            preferredPrice = new SpannableStringBuilder(tempGasPrice).append(superScript);
                        } else {
                            preferredPrice = new SpannableStringBuilder(tempGasPrice);
                        }
                    }
                    break;
                }
            }
        }

        // The final text is currency symbol, then price, then units, or the unavailable resource
        // text when no price was found.
        if (preferredPrice != null) {
            price.append(currencySymbol).append(preferredPrice).append(gasUnits);
        } else {
            price.append(context.getResources().getString(R.string.price_unavailable));
        }

        return price;
    }

    /**
     * Maps each grade to its localized label; a grade without a case here yields the empty string.
     */
    private String getPreferredGasGradeString(Context context, PreferredGasGrade preferredGasGrade) {
        String gasGradeStr = "";

        switch (preferredGasGrade) {
            case REGULAR: {
                gasGradeStr = context.getResources().getString(R.string.regular);
                break;
            }
            case MID_GRADE: {
                gasGradeStr = context.getResources().getString(R.string.mid_grade);
                break;
            }
            case PREMIUM: {
                gasGradeStr = context.getResources().getString(R.string.premium);
                break;
            }
            case BIO_DIESEL: {
                gasGradeStr = context.getResources().getString(R.string.bio_diesel);
                break;
            }
            case DIESEL: {
                gasGradeStr = context.getResources().getString(R.string.diesel);
                break;
            }
            case E85: {
                gasGradeStr = context.getResources().getString(R.string.e_85);
                break;
            }
        }

        return gasGradeStr;
    }

    /**
     * Holds the same drawable table as getBackgroundResIdByCategory, keyed by the list's intended
     * code. The two flags choose the charging or CAA variant for the fuel and office codes.
     * Unknown codes give the generic drawable.
     */
    private int getBackgroundResIdByIntendedCategory(String intendedCatCode, boolean isElecCharging, boolean isCAA) {
        int backgroundResId = R.drawable.generic_list_view_bg;
        if (AAAMapsCategories.LODGGING.code.equals(intendedCatCode)) {
            backgroundResId = R.drawable.hotel_list_view_bg;
        } else if (AAAMapsCategories.DINNING.code.equals(intendedCatCode)) {
            backgroundResId = R.drawable.rest_list_view_bg;
        } else if (AAAMapsCategories.ATTRACTIONS.code.equals(intendedCatCode)) {
            backgroundResId = R.drawable.attr_list_view_bg;
        } else if (AAAMapsCategories.FUEL.code.equals(intendedCatCode)) {
            if (isElecCharging) {
                backgroundResId = R.drawable.evcs_list_view_bg;
            } else {
                backgroundResId = R.drawable.fuel_list_view_bg;
            }
        } else if (AAAMapsCategories.EVENTS.code.equals(intendedCatCode)) {
            backgroundResId = R.drawable.events_list_view_bg;
        } else if (AAAMapsCategories.CAMPGROUNDS.code.equals(intendedCatCode)) {
            backgroundResId = R.drawable.camping_list_view_bg;
        } else if (AAAMapsCategories.AAA_SAVINGS.code.equals(intendedCatCode)) {
            backgroundResId = R.drawable.savings_list_view_bg;
        } else if (AAAMapsCategories.AAR.code.equals(intendedCatCode)) {
            backgroundResId = R.drawable.autorepair_list_view_bg;
        } else if (AAAMapsCategories.HERTZ_CAR.code.equals(intendedCatCode)) {
            backgroundResId = R.drawable.hertz_list_view_bg;
        } else if (AAAMapsCategories.AAA_OFFICES.code.equals(intendedCatCode)) {
            if (isCAA) {
                backgroundResId = R.drawable.caa_list_view_bg;
            } else {
                backgroundResId = R.drawable.aaa_list_view_bg;
            }
        } else if (AAAMapsCategories.REST_AREA.code.equals(intendedCatCode)) {
            backgroundResId = R.drawable.rest_area_list_view_bg;
        }

        return backgroundResId;
    }

    /**
     * Tests a fixed priority list of category codes and takes the first one present, so a poi in
     * both dining and lodging gets the lodging drawable and code. A saved place is judged only by
     * its active category, though its category list must still be non-empty to enter. If nothing
     * matches, selectedCatCode is null and the generic drawable stays.
     */
    private CatCodeResId getBackgroundResIdByCategory(MarkerPoiItem markerPoiItem, String intendedCatCode) {
        String selectedCatCode = null;
        int backgroundResId = R.drawable.generic_list_view_bg;
        boolean isCAA = false;
        boolean isElecCharging = false;

        if (markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getCategories() != null && markerPoiItem.getPoi().getCategories().size() > 0) {
            Poi poi = markerPoiItem.getPoi();
            List<String> cats;
            if (poi instanceof MyPlace) {
                MyPlace myPlace = (MyPlace) poi;
                cats = new ArrayList<>();
                cats.add(myPlace.getActiveCat());
            } else {
                cats = poi.getCategories();
            }

            if (cats.contains(AAAMapsCategories.LODGGING.code)) {
                backgroundResId = R.drawable.hotel_list_view_bg;
                selectedCatCode = AAAMapsCategories.LODGGING.code;
            } else if (cats.contains(AAAMapsCategories.DINNING.code)) {
                backgroundResId = R.drawable.rest_list_view_bg;
                selectedCatCode = AAAMapsCategories.DINNING.code;
            } else if (cats.contains(AAAMapsCategories.ATTRACTIONS.code)) {
                backgroundResId = R.drawable.attr_list_view_bg;
                selectedCatCode = AAAMapsCategories.ATTRACTIONS.code;
            } else if (cats.contains(AAAMapsCategories.FUEL.code)) {
                final String poiType = poi.getType();
                // Within the fuel category, type EVCS picks the charging drawable and sets
                // isElecCharging; the selected code stays the fuel code either way.
                if ("EVCS".equals(poiType)) {
                    backgroundResId = R.drawable.evcs_list_view_bg;
                    isElecCharging = true;
                } else {
                    backgroundResId = R.drawable.fuel_list_view_bg;
                }
                selectedCatCode = AAAMapsCategories.FUEL.code;
            } else if (cats.contains(AAAMapsCategories.EVENTS.code)) {
                backgroundResId = R.drawable.events_list_view_bg;
                selectedCatCode = AAAMapsCategories.EVENTS.code;
            } else if (cats.contains(AAAMapsCategories.CAMPGROUNDS.code)) {
                backgroundResId = R.drawable.camping_list_view_bg;
                selectedCatCode = AAAMapsCategories.CAMPGROUNDS.code;
            } else if (cats.contains(AAAMapsCategories.AAA_SAVINGS.code)) {
                backgroundResId = R.drawable.savings_list_view_bg;
                selectedCatCode = AAAMapsCategories.AAA_SAVINGS.code;
            } else if (cats.contains(AAAMapsCategories.AAR.code)) {
                backgroundResId = R.drawable.autorepair_list_view_bg;
                selectedCatCode = AAAMapsCategories.AAR.code;
            } else if (cats.contains(AAAMapsCategories.HERTZ_CAR.code)) {
                backgroundResId = R.drawable.hertz_list_view_bg;
                selectedCatCode = AAAMapsCategories.HERTZ_CAR.code;
            } else if (cats.contains(AAAMapsCategories.AAA_OFFICES.code)) {
                // An assoc value of exactly CAA picks the alternate office drawable and sets isCAA
                // for a possible override.
                if ("CAA".equals(poi.getAssoc())) {
                    isCAA = true;
                    backgroundResId = R.drawable.caa_list_view_bg;
                } else {
                    backgroundResId = R.drawable.aaa_list_view_bg;
                }
                selectedCatCode = AAAMapsCategories.AAA_OFFICES.code;
            } else if (cats.contains(AAAMapsCategories.REST_AREA.code)) {
                backgroundResId = R.drawable.rest_area_list_view_bg;
                selectedCatCode = AAAMapsCategories.REST_AREA.code;
            }
        }

        // A non-empty intended code that differs replaces only the drawable; selectedCatCode keeps
        // the poi-derived value, which may be null.
        if (!TextUtils.isEmpty(intendedCatCode) && !intendedCatCode.equals(selectedCatCode)) {
            backgroundResId = getBackgroundResIdByIntendedCategory(intendedCatCode, isElecCharging, isCAA);
        }

        return new CatCodeResId(backgroundResId, selectedCatCode);
    }


    /**
     * Hides both rating images, then leaves them hidden for campground pois. Otherwise the gem
     * image shows when the gem indicator is Y, and failing that a diamond image is chosen for
     * integer ratings 1 to 5. Reads the outer poi of markerPoiItem.
     */
    private void setupDiamondsRatingsView(MarkerPoiItem markerPoiItem) {
        if ((markerPoiItem != null) || (markerPoiItem.getPoi() != null)) {
            gemRating.setVisibility(View.GONE);
            imgDiamondRating.setVisibility(View.GONE);

            Poi poi = markerPoiItem.getPoi();

            // campgrounds show no rating
            if (poi.getCategories() != null && poi.getCategories().contains(AAAMapsCategories.CAMPGROUNDS.code)) {
                return;
            }
            // The gem takes precedence: when it shows, the diamond rating is not evaluated.
            if(!Strings.isEmpty(poi.getGemInd()) && "Y".equals(poi.getGemInd())) {
                gemRating.setVisibility(View.VISIBLE);
                gemRating.setImageResource(R.drawable.gem_white);
            } else if(poi.getRating() != null){
                final String ratingStr = poi.getRating();
                final String oaInd = poi.getOaInd();

                // isStringInteger guards parseInt, so text such as 3.5 or an empty string falls to
                // the else branch and clears the image instead of throwing.
                if (!Strings.isEmpty(ratingStr) && GlobalUtilities.isStringInteger(ratingStr)){
                    int rating = Integer.parseInt(ratingStr);
                    // A rating of 0 or below keeps the diamond view GONE even though an image may
                    // be assigned below.
                    if (rating > 0){
                        imgDiamondRating.setVisibility(View.VISIBLE);
                    }
                    boolean isRed = "Y".equals(oaInd);
                    if (rating == 5){
                        if (isRed){
                            imgDiamondRating.setImageResource(R.drawable.diamonds_5_v2);
                        }else{
                            imgDiamondRating.setImageResource(R.drawable.diamonds_5_v2);
                        }
                    }
                    else if (rating == 4){
                        if (isRed){
                            imgDiamondRating.setImageResource(R.drawable.diamonds_4_v2);
                        }else{
                            imgDiamondRating.setImageResource(R.drawable.diamonds_4_v2);
                        }
                    }
                    else if (rating == 3){
                        if (isRed){
                            imgDiamondRating.setImageResource(R.drawable.diamonds_3_v2);
                        }else{
                            imgDiamondRating.setImageResource(R.drawable.diamonds_3_v2);
                        }
                    }
                    else if (rating == 2){
                        if (isRed){
                            imgDiamondRating.setImageResource(R.drawable.diamonds_2_v2);
                        }else{
                            imgDiamondRating.setImageResource(R.drawable.diamonds_2_v2);
                        }
                    }
                    else if (rating == 1){
                        if (isRed){
                            imgDiamondRating.setImageResource(R.drawable.diamond_1_v2);
                        }else{
                            imgDiamondRating.setImageResource(R.drawable.diamond_1_v2);
                        }
                    }
                }
                else{
                    // A non-integer rating hides the diamond view and drops its drawable.
                    imgDiamondRating.setVisibility(View.GONE);
                    imgDiamondRating.setImageBitmap(null);
                }
            }
            else{
                // A null rating is handled the same way as a non-integer one.
                imgDiamondRating.setVisibility(View.GONE);
                imgDiamondRating.setImageBitmap(null);
            }
        }
    }

    /**
     * Pairs a background drawable id with the category code derived from the poi. A null
     * selectedCatCode makes showImage skip image lookup and never equals the savings code for the
     * badge test.
     */
    private class CatCodeResId {
        private int backgroundResId;
        private String selectedCatCode;

        public CatCodeResId(int backgroundResId, String selectedCatCode) {
            setBackgroundResId(backgroundResId);
            setSelectedCatCode(selectedCatCode);
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public void setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
        }

        public String getSelectedCatCode() {
            return selectedCatCode;
        }

        public void setSelectedCatCode(String selectedCatCode) {
            this.selectedCatCode = selectedCatCode;
        }
    }
}

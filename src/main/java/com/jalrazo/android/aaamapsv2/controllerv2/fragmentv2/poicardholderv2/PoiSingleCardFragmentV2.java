/*
 * Shows one point-of-interest card in a bottom sheet and handles the card's save, booking-link and
 * video actions. The host injects the action listener, the activity callback and, optionally, a
 * provider name, then calls setBusinessCard. That call records the tagging context and rebuilds
 * the card view, using distance settings from the sort settings repo. The sheet's peek height
 * grows when the POI offers a booking option. Saving to My Places needs a logged-in user: a login
 * dialog starts a login activity whose OK result reruns the save, and an unregistered user is
 * registered first, with the save run from the registration's success action.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poicardholderv2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesChangedBroadcastReceiverV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesSaveUnsaveDialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesSaveUnsaveDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2Callback;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.aaamapsv2.viewv2.SinglePoiViewBuilderV2;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.wdullaer.materialdatetimepicker.Utils;

import java.util.List;

/**
 * Acts as the card callback handed to the view builder and as the save/unsave dialog listener,
 * whose callbacks here only log.
 */
public class PoiSingleCardFragmentV2 extends Fragment implements PoiCardFragmentCallbackV2, MyPlacesSaveUnsaveDialogFragmentListenerV2 {
    /**
     * Request code passed to startActivityForResult for the login activity and matched in
     * onActivityResult to retry the save.
     */
    private static final int AAA_LOGIN_REQU_CODE = 1;

    /**
     * Created in onCreateView, so setBusinessCard and onHiddenChanged need the view to exist
     * first.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Holds the single built card view; bindBusinessCard clears it before adding a new one.
     */
    private LinearLayout singleCardContainer;

    /**
     * Last card given to setBusinessCard; preLaunchSavePoiToMyPlaces reads it, so a card must be
     * set before a save is triggered.
     */
    private BusinessCard businessCard;
    private ViewOnActionListener viewOnActionListener;

    private MyPlacesChangedBroadcastReceiverV2 myPlacesChangedBroadcastReceiver;
    private IntentFilter myPlacesChangedIntentFilter;
    /**
     * Tagging context copied in setBusinessCard; panelId and panelName go with every link-click
     * log call here.
     */
    private String panelId;
    private String panelName;
    /**
     * Passed to the save/unsave dialog; onCreate gives it a default only when setPoiProviderName
     * has not already set it.
     */
    private String poiProviderName;
    private String parent;
    private String subCategory;

    /**
     * Page-view tag name chosen from subCategory; used by every tagging call except the
     * geocoded-location save.
     */
    private String pageViewType;

    /**
     * Source of the current location; while it is null, CURRENT_LOCATION mode leaves the distance
     * origin unset.
     */
    private AAAMapsActivityV2Callback aaaMapsActivityV2Callbacks;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receiver and filter are built once and reused across every resume/pause pair.
        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiverV2();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);

        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");

        // Keeps a name set through setPoiProviderName before onCreate ran.
        if (poiProviderName == null) {
            poiProviderName = BaseMapMarkerPoiItemsManager.class.getSimpleName();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // it. The lookup below then searches the inflated layout.
        View view = inflater.inflate(R.layout.fragment_poi_single_card_fragment_v2, container, false);
        this.singleCardContainer = (LinearLayout) view.findViewById(R.id.singleCardContainer);
        // BottomSheetBehavior.from throws unless the container's layout params carry a
        // BottomSheetBehavior, which the inflated layout must supply.
        bottomSheetBehavior = BottomSheetBehavior.from(this.singleCardContainer);
        // Starts collapsed, so only the peek height set later by updateCardPeakHeight shows.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so My Places broadcasts arrive only while
        // the fragment is resumed and the receiver is not left registered.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myPlacesChangedBroadcastReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Collapsing on hide means the card reappears collapsed the next time it is shown.
        if (hidden) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Stores the card and tagging context, then rebuilds the view immediately, which uses
     * singleCardContainer from onCreateView.
     */
    public void setBusinessCard(BusinessCard businessCard, boolean alwaysHideClearButton, String subCategory, String panelId, String panelName, String parent) {
        this.businessCard = businessCard;
        this.subCategory = subCategory;
        this.panelId = panelId;
        this.panelName = panelName;
        this.parent = parent;

        // Default tag, for example subCategory "TTPTravelGuides" gives
        // "logTravelGuidesMapPageView", while null or any other value keeps this one.
        this.pageViewType = "logTTPMapPageView";
        if(subCategory != null){
            if (subCategory.equals("TTPTravelGuides")) {
                this.pageViewType = "logTravelGuidesMapPageView";
            } else if (subCategory.equals("TTPDriveTrips")) {
                this.pageViewType = "logTTPDriveTripMapPageViewPageView";
            }
        }

        bindBusinessCard(this.businessCard, alwaysHideClearButton);
    }

    /**
     * Resolves the distance origin, builds the card view, then logs the marker click and sizes the
     * sheet by whether the POI is bookable.
     */
    private void bindBusinessCard(BusinessCard businessCard, boolean alwaysHideClearButton) {
        singleCardContainer.removeAllViews();

        // Throws IllegalStateException if the host activity is null or does not implement
        // AAAMapsApplication.
        SortSettingsStateRepo.DistanceMeasuredFrom distanceMeasuredFrom = getAAAaaMapsApplicationContext().getSortSettingsStateRepo().getDistanceMeasuredFrom();
        // Stays null for any other distance mode or when no origin is found, and is passed to the
        // builder as is.
        LatLng locationLatLng = null;
        if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.CURRENT_LOCATION)) {
            if (aaaMapsActivityV2Callbacks != null) {
                locationLatLng = aaaMapsActivityV2Callbacks.getCurrentLocationV2();
            }
        } else if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.SEARCHED_LOCATION)) {
            // SEARCHED_LOCATION prefers the last dropped pin; its lat and lng are strings, so a
            // non-numeric value throws NumberFormatException here. Without a pin, the last map
            // state location is used.
            GeocodedLocation geocodedLocation = getAAAaaMapsApplicationContext().getDroppedPinRepo().loadLastDroppedPin();
            if (geocodedLocation != null) {
                locationLatLng = new LatLng(Double.parseDouble(geocodedLocation.getLat()), Double.parseDouble(geocodedLocation.getLng()));
            } else {
                locationLatLng = ((LastMapStateRepoV2) getAAAaaMapsApplicationContext().getLastMapStateRepoV2()).getLastLocationLatLng();
            }
        }
        DistanceUnits distanceUnits = getAAAaaMapsApplicationContext().getSortSettingsStateRepo().getDistanceUnits();
        // The builder gets this class's simple name and the parent value as its tagging identity.
        SinglePoiViewBuilderV2 singlePoiViewBuilderV2 = new SinglePoiViewBuilderV2(getContext(), PoiSingleCardFragmentV2.class.getSimpleName(), this.parent);
        singlePoiViewBuilderV2.setAlwaysHideClearButton(alwaysHideClearButton);
        // Passing this fragment as the callback routes card actions back to triggerSaveToMyPlaces,
        // triggerChromeTabLaunch and triggerShowYouTubeVideo.
        View view = singlePoiViewBuilderV2.businessCard(businessCard)
                .setDistanceUnits(distanceUnits)
                .setLocationLatLng(locationLatLng)
                .buildView(getAAAaaMapsApplicationContext(), this.viewOnActionListener, this);
        singleCardContainer.addView(view);
        singleCardContainer.invalidate();

        // Base height in dp without a booking row; kept when the card has no marker POI, such as a
        // geocoded-location card.
        float cardHeight = 154;
        if (businessCard != null && businessCard.getMarkerPoiItem() != null && businessCard.getMarkerPoiItem().getPoi() != null) {
            Poi poi;
            // For a saved place that wraps a POI, the inner POI drives tagging and booking checks;
            // otherwise the item's own POI is used.
            if(businessCard.getMarkerPoiItem().getPoi() instanceof MyPlace) {
                MyPlace myPlace = (MyPlace) businessCard.getMarkerPoiItem().getPoi();
                if(myPlace.getPoi() != null) {
                    poi = myPlace.getPoi();
                } else{
                    poi = businessCard.getMarkerPoiItem().getPoi();
                }
            } else{
                poi = businessCard.getMarkerPoiItem().getPoi();
            }
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), pageViewType, "TTPPOIMarker", panelId, panelName, TTPTagHelperV2.getPoiExtras(poi));

            /*Check if the POI is bookable*/
            boolean isHertzCardWithBook = false;
            boolean isHotelCardWithBook = false;
            boolean isAARCardWithBook = false;
            // Three separate if statements, not an else-if chain, so more than one flag can be
            // set; null categories leave all three false.
            if(poi.getCategories() != null){
                if(poi.getCategories().contains(AAAMapsCategories.HERTZ_CAR.code)){
                    isHertzCardWithBook = true;
                } if(poi.getCategories().contains(AAAMapsCategories.LODGGING.code) && !Strings.isEmpty(poi.getPricelineID())){
                    isHotelCardWithBook = true;
                }  if(poi.getCategories().contains(AAAMapsCategories.AAR.code) && "Y".equals(poi.getBookOnlineInd())){
                    isAARCardWithBook = true;
                }
            }
            // Example: a POI with table-booking indicator "Y" gets 194 dp, while a lodging POI
            // with an empty partner ID and no other flag stays at 154 dp.
            if("Y".equals(poi.getOpenTableInd()) || isHertzCardWithBook || isHotelCardWithBook || isAARCardWithBook){
                cardHeight = 194;
            } else {
                cardHeight = 154;
            }
        }
        // Must run after the card is added, because it looks up poiCardParent inside the built
        // view.
        updateCardPeakHeight(cardHeight);
    }

    /**
     * Gives the card and the sheet's peek the same pixel height, so the collapsed sheet shows the
     * whole card.
     */
    private void updateCardPeakHeight(float cardHeight) {
        // On devices whose manufacturer string matches, the height drops by 20 dp: 194 becomes 174
        // and 154 becomes 134.
        if ("samsung".equals(Build.MANUFACTURER)) { //if samsung adjust to make lower by 20 dp
            cardHeight = cardHeight - 20;
        }
        RelativeLayout poiCardParent = (RelativeLayout) singleCardContainer.findViewById(R.id.poiCardParent);
        // Converts dp to pixels by screen density; for example, 154 dp at density 2.0 gives 308
        // px.
        int dpi = Utils.dpToPx(cardHeight, getResources());
        // Replaces poiCardParent's layout params entirely, with full width and the computed
        // height.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpi);
        poiCardParent.setLayoutParams(params);
        poiCardParent.invalidate();
        bottomSheetBehavior.setPeekHeight(dpi);
    }

    /**
     * Takes effect at the next bind, so set it before setBusinessCard.
     */
    public void setOnActionCallback(ViewOnActionListener viewOnActionListener) {
        this.viewOnActionListener = viewOnActionListener;
    }


    /**
     * Does nothing when detached. A user with a non-empty customer key goes on to the registration
     * check; anyone else gets the login dialog.
     */
    @Override
    public void triggerSaveToMyPlaces() {
        if (getActivity() != null) {
            final User user = User.getInstance(getActivity());
            if (Strings.notEmpty(user.getCustKey())) {
                final SharedPreferences sharedPreferences = getAAAaaMapsApplicationContext().getSharedPreferences();
                // Registration flag read from shared preferences; it defaults to false, so a
                // missing entry sends the user through registration first.
                final Boolean registeredToTPT = sharedPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);
                if (!registeredToTPT) {
                    String clubCode = user.getClub().getClubcode();
                    // The member indicator is "Y" when a member number is present and "N"
                    // otherwise.
                    String memberIndicator = Strings.notEmpty(user.getMemberNumber()) ? "Y" : "N";
                    TPTRegistrationServiceCallback tptRegistrationServiceCallback =
                            new TPTRegistrationServiceCallback(sharedPreferences);
                    // The save runs from the callback's post-success action, not right after
                    // register is called.
                    tptRegistrationServiceCallback.setPostSuccessAction(new Action() {
                        @Override
                        public void execute() {
                            preLaunchSavePoiToMyPlaces();
                        }
                    });
                    TPTRegistrationAPI.register(user.getCustKey(), memberIndicator, clubCode,
                            tptRegistrationServiceCallback);
                } else {
                    preLaunchSavePoiToMyPlaces();
                }
            } else {
                // Not cancelable, so the user must choose login or cancel; each choice is tagged.
                new MaterialDialog.Builder(getActivity())
                        .content(R.string.login_alert_dialog_message, getString(R.string.my_places))
                        .cancelable(false)
                        .positiveText(R.string.login)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), pageViewType, "TTPLogin", panelId, panelName);
                                // The result comes back to onActivityResult under
                                // AAA_LOGIN_REQU_CODE.
                                startActivityForResult(new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT"),
                                        PoiSingleCardFragmentV2.AAA_LOGIN_REQU_CODE);
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), pageViewType, "TTPLoginCancel", panelId, panelName);
                    }
                }).show();
            }
        }
    }


    /**
     * Logs the booking click only when the POI has a booking path, then opens that path in a
     * browser tab through ViewUtilsV2.
     */
    @Override
    public void triggerChromeTabLaunch(Poi poi) {
        if(poi != null && poi.getOpenTablePath() != null){
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), pageViewType, "TTPBookRestaurant", panelId, panelName, TTPTagHelperV2.getPoiExtras(poi));
        }
        ViewUtilsV2.triggerChromeTabLaunchOpenTable(getActivity(), poi.getOpenTablePath());
    }

    /**
     * Only logs the video tap, and only when the indicator is "Y" and a link is present; no
     * playback starts here.
     */
    @Override
    public void triggerShowYouTubeVideo(Poi poi) {
        if(poi != null && "Y".equals(poi.getOaVideoLinkInd()) && poi.getOaVideoLink() != null){
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), pageViewType, "TTPPOICardVideo", panelId, panelName, TTPTagHelperV2.getPoiExtras(poi));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the login request acts: it refreshes the booking provider, then
        // reruns triggerSaveToMyPlaces, which checks the login state again.
        switch (requestCode) {
            case AAA_LOGIN_REQU_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        BookingService.refreshBookingProvider(getContext());
                        triggerSaveToMyPlaces();
                        break;
                }
                break;
        }
    }

    /**
     * A marker item takes priority over a geocoded location; when the card has neither, no dialog
     * is opened.
     */
    private void preLaunchSavePoiToMyPlaces() {
        if (businessCard.getMarkerPoiItem() != null) {
            launchSavePoiToMyPlaces(businessCard.getMarkerPoiItem());
        } else if (businessCard.getGeocodedLocation() != null) {
            launchSavePoiToMyPlaces(businessCard.getGeocodedLocation());
        }
    }

    /**
     * Accepts either item type as Object; any other type, or a marker item without a POI, leaves
     * the dialog null so nothing is shown.
     */
    private void launchSavePoiToMyPlaces(Object item) {
        MyPlacesSaveUnsaveDialogFragmentV2 saveUnsavePoiDialogFragment = null;
        if (item instanceof MarkerPoiItem) {
            MarkerPoiItem markerPoiItem = (MarkerPoiItem) item;
            Poi poi = markerPoiItem.getPoi();
            if (poi != null) {
                // A MyPlace POI is tagged as an unsave and any other POI as a save; the same
                // dialog factory is used for both.
                if(poi instanceof MyPlace) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), pageViewType, "TTPUnsavePOI", panelId, panelName, TTPTagHelperV2.getPoiExtras(poi));
                } else {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), pageViewType, "TTPSavePOI", panelId, panelName, TTPTagHelperV2.getPoiExtras(poi));
                }

                saveUnsavePoiDialogFragment =
                        MyPlacesSaveUnsaveDialogFragmentV2.newInstance(poi.getId(), poi.getType(), poiProviderName, this.parent);
            }
        } else if (item instanceof GeocodedLocation) {
            // Geocoded saves are tagged under the fixed page view "logTTPEntryPageView" instead of
            // pageViewType.
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), "logTTPEntryPageView", "TTPSavePOI", panelId, panelName);
            GeocodedLocation geocodedLocation = (GeocodedLocation) item;
            saveUnsavePoiDialogFragment = MyPlacesSaveUnsaveDialogFragmentV2.newInstance(geocodedLocation, poiProviderName, this.parent);
        }

        // Shown only while attached; an IllegalStateException from show, for example after state
        // was saved, is caught and printed, so the dialog just does not appear.
        if (saveUnsavePoiDialogFragment != null && isAdded()) {
            try {
                saveUnsavePoiDialogFragment.show(getActivity().getSupportFragmentManager(), "saveUnsave_fragment");
            } catch(IllegalStateException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Reaches the shared app context through the host activity; a null activity fails the
     * instanceof test and throws too.
     */
    private AAAMapsApplicationContext getAAAaaMapsApplicationContext() throws IllegalStateException {
        Activity activity = getActivity();
        if (activity instanceof AAAMapsApplication) {
            return ((AAAMapsApplication) activity).getAAAMapsApplicationContext();
        } else {
            throw new IllegalStateException("Hosting activity needs to implement AAAMapsApplication interface or activity is null");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // MyPlacesSaveUnsaveDialogFragmentListenerV2 interface callback methods.
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onMyPlacesChanged(LatLng currentLocationLatLng, String poiIdWithoutPrefix,
                                  String poiType, MyPlaceAction myPlaceAction, String poiProviderName, String panelName) {
        // These listener callbacks only write a debug log and do not touch the card.
        Log.d(PoiSingleCardFragmentV2.class.getSimpleName(), "onMyPlacesChanged Single");
    }

    @Override
    public void onMyPlacesChanged(List<MyPlace> places) {
        Log.d(PoiSingleCardFragmentV2.class.getSimpleName(), "onMyPlacesChanged List");
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng currentLocationLatLng, MyPlace myPlace) {
        Log.d(PoiSingleCardFragmentV2.class.getSimpleName(), "onGeocodedLocationAddedToMyPlaces");
    }

    /**
     * Read when the save dialog is created; calling it before onCreate also keeps onCreate's
     * default from applying.
     */
    public void setPoiProviderName(String poiProviderName) {
        this.poiProviderName = poiProviderName;
    }

    /**
     * Call before setBusinessCard so CURRENT_LOCATION mode has an origin for distances.
     */
    public void setAaaMapsActivityV2Callbacks(AAAMapsActivityV2Callback aaaMapsActivityV2Callbacks) {
        this.aaaMapsActivityV2Callbacks = aaaMapsActivityV2Callbacks;
    }
}

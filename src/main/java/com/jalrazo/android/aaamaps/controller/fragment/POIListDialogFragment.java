/*
 * Provides an abstract base for a toolbar dialog fragment that lists points of interest in a
 * sticky-header list and hands each row action to the matching screen or flow. Subclasses supply
 * loadMarkerPoiItems and the members-only rule; this class calls that loader whenever a My Places
 * change, a sort-settings broadcast, a sort choice or a login result arrives. The My Places
 * receiver is created in onCreateView, and both receivers are registered in onResume and
 * unregistered in onPause, so updates reach the list only while it is resumed. Row buttons reach
 * onAction through the adapter, and saving a place first requires a login and, once per install, a
 * registration call.
 */
package com.jalrazo.android.aaamaps.controller.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.AAAMoreInfoFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.placeslist.ListSettingsFragment;
import com.jalrazo.android.aaamaps.controller.fragment.placeslist.POIListAdapter;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HertzReservationFragment;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HotelReservationFragment;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.controller.map.MyPlacesChangedBroadcastReceiver;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class POIListDialogFragment extends ToolBarDialogFragment implements ViewOnActionListener, MyPlacesSaveUnsaveDialogFragmentListener
{
    /**
     * Bundle keys sent to the parent container by MAP_IT, together with MAP_POI_ACTION set to
     * true.
     */
    public static final String KEY_POI_ITEM_ID = "PoiItemId";
    public static final String KEY_POI_ITEM_TYPE = "PoiItemType";
    public static final String MAP_POI_ACTION = "MAP_POI_ACTION";

    protected StickyListHeadersListView stickyListHeadersListView;
    protected POIListAdapter adapter;
    protected MaterialDialog loginDialog;
    /**
     * Created in onCreateView, not at construction, so onCreateView must run before onResume
     * registers it.
     */
    private MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver = null;
    private IntentFilter myPlacesChangedIntentFilter;

    /**
     * Holds the sort dialog so that onPause can close it if it is still showing.
     */
    MaterialDialog selectDialog = null;

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View toolbar)
    {
        // No view is injected under the toolbar here; subclasses can override this to supply one.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The receiver gets this fragment as its listener, so its callbacks arrive at the
        // onMyPlacesChanged methods below.
        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The action strings "MY_PLACES_CHANGED" and "SORT_SETTINGS_CHANGED" are what broadcasters
        // must use to reach this list; both registrations are undone in onPause.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
        IntentFilter sortListChangedIntentFilter = new IntentFilter("SORT_SETTINGS_CHANGED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(sortListChangedReceiver, sortListChangedIntentFilter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myPlacesChangedBroadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sortListChangedReceiver);
        // Closing the sort dialog here stops it from staying on screen after the fragment leaves
        // the foreground.
        if (selectDialog != null && selectDialog.isShowing())
        {
            selectDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The layout from the parent class must contain a StickyListHeadersListView with the id
        // stickyListView, or this cast or the next call fails.
        stickyListHeadersListView = (StickyListHeadersListView) view.findViewById(R.id.stickyListView);

        //Check if BOOK IT button should display or not
        boolean isBookingEnabledForClub = BookingService.shouldBook();
        // Passing this fragment as the listener routes every row button tap into onAction.
        adapter = new POIListAdapter(getAAAaaMapsApplicationContext(), this, isBookingEnabledForClub);
        stickyListHeadersListView.setAdapter(adapter);

        // Members-only lists load only through the login check; for other lists nothing is loaded
        // here and the subclass must call loadMarkerPoiItems itself.
        if (isForMembersOnly())
        {
            displayPOIsIfLoggedIn();
        }
    }

    /**
     * A user counts as logged in when the customer key is non-empty. Otherwise the login dialog is
     * posted 500 ms later on this thread's looper instead of being shown at once, unless the
     * screen has been left by then.
     */
    protected void displayPOIsIfLoggedIn()
    {
        User user = User.getInstance(getActivity());
        if (Strings.notEmpty(user.getCustKey()))
        {
            loadMarkerPoiItems();
        }
        else
        {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    if (isAdded())
                    {
                        displayLoginDialog();
                    }
                }
            }, 500);
        }
    }

    /**
     * Uses the same customer-key test as displayPOIsIfLoggedIn, with an extra null guard on the
     * user.
     */
    protected boolean isLoggedIn()
    {
        User user = User.getInstance(getActivity());
        return user != null && Strings.notEmpty(user.getCustKey());
    }

    /**
     * Returning true makes onViewCreated go through displayPOIsIfLoggedIn instead of leaving
     * loading to the subclass.
     */
    public abstract boolean isForMembersOnly();

    public abstract boolean shouldCloseIfNotLoggedIn();

    /**
     * Any single-place change reloads the whole list; the location, ids, action and provider
     * passed in are not read.
     */
    @Override
    public void onMyPlacesChanged(LatLng latLng, String poiId, String poiType, MyPlaceAction myPlaceAction, String poiProviderName)
    {
        loadMarkerPoiItems();
    }

    /**
     * The list form of the notification is ignored, so only the single-place callback triggers a
     * reload.
     */
    @Override
    public void onMyPlacesChanged(List<MyPlace> myPlacesPOIList)
    {
    }

    @Override
    protected void actionButtonCallback(ToolBarDialogFragment.ActionButtonEnum ActionButtonNumber)
    {
        // Only the left text button is handled, and it closes this list; other buttons do nothing
        // here.
        switch (ActionButtonNumber)
        {
            case LeftTextButton:
                popMeOffBackStack();
                break;
        }
    }

    //START - Sort Settings Start
    protected void showCondensedSortDialog()
    {
        // Item positions depend on the order of R.array.sort_list: 0 sorts by name, 1 by distance,
        // and 2 opens the list settings screen.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.sort_options)
            .items(R.array.sort_list)
            .negativeText(R.string.close)
            .itemsCallback(new MaterialDialog.ListCallback()
            {
                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence)
                {
                    if (which == 0)
                    {
                        // The new sort order is stored first, so the reload that follows reads it.
                        getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.NAME, true);
                        loadMarkerPoiItems();
                    }
                    else if (which == 1)
                    {
                        getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.DISTANCE, true);
                        loadMarkerPoiItems();
                    }
                    else if (which == 2)
                    {
                        // Position 2 reloads nothing here; it only pushes ListSettingsFragment as
                        // a child back-stack fragment.
                        String title = getActivity().getString(R.string.list_settings);
                        String fragTag = getFragmentTagName(ListSettingsFragment.class);
                        ListSettingsFragment listSettingsFragment = ListSettingsFragment.newInstance(fragTag, title, false);
                        addChildBackFragment(listSettingsFragment, fragTag);
                    }
                }
            });
        selectDialog = builder.build();
        selectDialog.show();
    }

    /**
     * Built when the fragment is constructed, so it already exists when onResume registers it; it
     * ignores the intent's contents and simply reloads.
     */
    private BroadcastReceiver sortListChangedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            loadMarkerPoiItems();
        }
    };

    //END - Sort Settings End

    @Override
    public void onAction(ViewActionKey actionKey, Object obj, String tag1, String tag2)
    {
        // Each case acts only when obj is a MarkerPoiItem; any other object is ignored.
        switch (actionKey)
        {
            // BOOK_IT needs a POI with a non-null category list. Lodging is tested first, so a POI
            // holding both the lodging and the car codes opens the hotel screen, and a POI with
            // neither code does nothing.
            case BOOK_IT:
                if (obj instanceof MarkerPoiItem)
                {
                    MarkerPoiItem markerPoiItem = (MarkerPoiItem) obj;
                    String title = getResources().getString(R.string.reservation);
                    if (markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getCategories() != null)
                    {
                        if (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.LODGGING.code))
                        {
                            String hotelTitle = markerPoiItem.getPoi().getName();
                            String fragTag = getFragmentTagName(HotelReservationFragment.class);

                            // The provider, source, vendor id and domain all come from
                            // BookingService, and the vendor id is looked up per POI.
                            HotelReservationFragment hotelReservationFragment = HotelReservationFragment.newInstance(fragTag, title, hotelTitle, markerPoiItem,
                                true, BookingService.getProvider(), BookingService.getMobileSRC(), BookingService.getVendorId(markerPoiItem.getPoi()), BookingService.getDomain());
                            addChildBackFragment(hotelReservationFragment, fragTag);
                        }
                        else if (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.HERTZ_CAR.code))
                        {
                            String fragTag = getFragmentTagName(HotelReservationFragment.class);
                            String hertzTitle = markerPoiItem.getPoi().getName();
                            HertzReservationFragment hertzReservationFragment = HertzReservationFragment.
                                newInstance(fragTag, markerPoiItem, title, hertzTitle, BookingService.getProvider(), BookingService.getMobileSRC(), BookingService.getVendorId(markerPoiItem.getPoi()),
                                    BookingService.getDomain(), true);
                            addChildBackFragment(hertzReservationFragment, fragTag);
                        }
                    }
                }
                break;

            case MAP_IT:
                if (obj instanceof MarkerPoiItem)
                {
                    // Sends the POI id and type to the parent with the MAP_POI_ACTION flag, then
                    // removes this list from the back stack.
                    String id = ((MarkerPoiItem) obj).getPoi().getId();
                    String type = ((MarkerPoiItem) obj).getPoi().getType();

                    Bundle bundle = new Bundle();
                    bundle.putBoolean(MAP_POI_ACTION, true);
                    bundle.putString(KEY_POI_ITEM_ID, id);
                    bundle.putString(KEY_POI_ITEM_TYPE, type);
                    sendMessageBundleToParentContainer(bundle);
                    popMeOffBackStack();
                }
                break;
            case ROUTE_IT:
                if (obj instanceof MarkerPoiItem)
                {
                    // Shows a long toast naming the POI.
                    String routeIt = "Route It " + ((MarkerPoiItem) obj).getPoi().getName();
                    Toast.makeText(getActivity(), routeIt, Toast.LENGTH_LONG).show();
                }
                break;
            case MORE_INFO:
                if (obj instanceof MarkerPoiItem)
                {
                    // The details screen opens as a child back-stack fragment, and the manager
                    // class's simple name is passed along with it.
                    String fragTag = getFragmentTagName(AAAMoreInfoFragment.class);
                    String title = getResources().getString(R.string.details);
                    AAAMoreInfoFragment moreInfoFragment = AAAMoreInfoFragment.newInstance(fragTag, title, (MarkerPoiItem) obj,
                        true, true, BaseMapMarkerPoiItemsManager.class.getSimpleName(), false);
                    addChildBackFragment(moreInfoFragment, fragTag);
                }
                break;

            case SAVE_IT:
                // Stops early when the fragment is detached or obj is not a MarkerPoiItem, before
                // any user or preference lookup.
                final Activity activity = getActivity();
                if (activity == null || !(obj instanceof MarkerPoiItem))
                {
                    break;
                }
                User user = User.getInstance(getActivity());
                // Logged-in users are checked against the "TPT_REGISTRATION_STATUS" preference,
                // which defaults to false. Unregistered users are registered first and reach the
                // save dialog only through the post-success action; users who are not logged in
                // see the login dialog instead.
                if (Strings.notEmpty(user.getCustKey()))
                {
                    final SharedPreferences sharedPreferences = getAAAaaMapsApplicationContext().getSharedPreferences();
                    Boolean registeredToTPT = sharedPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);
                    if (!registeredToTPT)
                    {
                        String clubCode = user.getClub().getClubcode();
                        // For example, a user with member number "123" sends "Y", and a user with
                        // an empty number sends "N".
                        String memberFlag = Strings.notEmpty(user.getMemberNumber()) ? "Y" : "N";
                        TPTRegistrationServiceCallback tptRegistrationServiceCallback = new TPTRegistrationServiceCallback(sharedPreferences);
                        tptRegistrationServiceCallback.setPostSuccessAction(new Action()
                        {
                            @Override
                            public void execute()
                            {
                                // The save dialog is deferred until the registration callback runs
                                // its success action.
                                launchSavePoiToMyPlaces(obj);
                            }
                        });
                        TPTRegistrationAPI.register(user.getCustKey(), memberFlag, clubCode, tptRegistrationServiceCallback);
                    }
                    else
                    {
                        launchSavePoiToMyPlaces(obj);
                    }
                }
                else
                {
                    displayLoginDialog();
                }

                break;
        }
    }

    /**
     * Show the 'My Places' Save/Unsave Dialog
     *
     * @param obj
     *     the object from the map to display in the dialog, must be of type markerPoiItem
     */
    private void launchSavePoiToMyPlaces(Object obj)
    {
        if (obj instanceof MarkerPoiItem)
        {
            MarkerPoiItem markerPoiItem = (MarkerPoiItem) obj;
            // Shown on the activity's fragment manager, not the child manager, under the tag
            // "saveUnsave_fragment".
            MyPlacesSaveUnsaveDialogFragment
                .newInstance(
                    markerPoiItem.getPoi().getId(),
                    markerPoiItem.getPoi().getType(),
                    BaseMapMarkerPoiItemsManager.class.getSimpleName())
                .show(getActivity().getSupportFragmentManager(), "saveUnsave_fragment");
        }
    }

    protected void displayLoginDialog()
    {
        // Login is handled by whatever activity resolves this implicit action; when none resolves,
        // a dialog with only OK is shown, and OK closes the list.
        Intent loginAppIntent = new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT");
        if (loginAppIntent.resolveActivity(getContext().getPackageManager()) != null)
        {
            // The login dialog is built once and reused, and the isShowing check keeps a second
            // request, such as from SAVE_IT, from showing it twice.
            if (loginDialog == null)
            {
                loginDialog = new MaterialDialog.Builder(getActivity())
                    .content(R.string.login_alert_dialog_message, getString(R.string.my_places))
                    .cancelable(false)
                    .positiveText(R.string.login)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                        {
                            // Request code 1 is the one onActivityResult handles.
                            startActivityForResult(loginAppIntent, 1);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                        {
                            // Cancel closes the whole list, and because the dialog is not
                            // cancelable, one of its buttons is the only way out.
                            popMeOffBackStack();
                        }
                    })
                    .build();
            }
            if (!loginDialog.isShowing())
            {
                loginDialog.show();
            }
        }
        else
        {
            // Unlike the login dialog, this dialog is built anew on each call.
            MaterialDialog.Builder featureNotAvaliable = new MaterialDialog.Builder(getActivity())
                .content(R.string.mytrips_no_login_message)
                .positiveText(R.string.ok)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        popMeOffBackStack();
                    }
                });
            featureNotAvaliable.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. RESULT_OK and RESULT_CANCELED both reload, so the list
        // refreshes whatever the login outcome, while other result codes do nothing.
        switch (requestCode)
        {
            case 1:
            {
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                    {
                        loadMarkerPoiItems();
                        break;
                    }

                    case Activity.RESULT_CANCELED:
                    {
                        loadMarkerPoiItems();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Every reload trigger in this class calls this, so subclasses must allow repeated calls.
     */
    protected abstract void loadMarkerPoiItems();

    protected void dismissLoginDialog()
    {
        // Does nothing when the dialog was never built or is already hidden.
        if (loginDialog != null && loginDialog.isShowing())
        {
            loginDialog.dismiss();
        }
    }

    @Override
    public FragmentActivity getHostActivity()
    {
        // Returns getActivity(), so this is null once the fragment is detached.
        return getActivity();
    }
}

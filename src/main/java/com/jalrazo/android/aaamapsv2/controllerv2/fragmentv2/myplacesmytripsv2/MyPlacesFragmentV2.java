/*
 * Shows the saved My Places list in a RecyclerView with sticky headers. The adapter is created in
 * onCreate and fed from a parent callback that owns the list and the sort settings. onCreateView
 * builds the views and the broadcast receiver. onViewCreated then either fills the adapter from
 * the cached list or asks the callback to load the list, leaving the spinner visible. While the
 * fragment is resumed, the receiver routes change events back into it, and it updates the adapter
 * on the main thread. A sort dialog lets the user reorder the list by name or by distance.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.adaptersv2.MyPlacesAdapterV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import stickyheadersv2.StickyHeaderLayoutManager;

/**
 *
 * Provides a fragment to display My Places in a {@link stickyheadersv2.StickyHeaderLayoutManager} supported list.
 */
public class MyPlacesFragmentV2 extends Fragment implements MyPlacesSaveUnsaveDialogFragmentListenerV2 {
    /**
     * This parent owns the list, its loading and its sort setting. It must be set through the
     * setter before onViewCreated whenever a customer key exists, because it is dereferenced there
     * without a null check.
     */
    MyPlacesMyTripsFragmentV2 myPlacesMyTripsFragmentCallback;
    MyPlacesChangedBroadcastReceiverV2 myPlacesChangedBroadcastReceiver;
    IntentFilter myPlacesChangedIntentFilter;
    MyPlacesAdapterV2 adapter;
    RecyclerView myPlacesList;
    TextView emptyMyPlaces;
    ProgressBar loadingSpinner;
    Typeface latoRegular;

    public static MyPlacesFragmentV2 newInstance() {
        return new MyPlacesFragmentV2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built before any view exists, so onCreateView can attach it and a
        // recreated view reuses the same instance.
        adapter = new MyPlacesAdapterV2(getContext());
        latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_places_v2, container, false);
        initView(rootView);

        return rootView;
    }

    private void initView(View rootView) {
        emptyMyPlaces = (TextView) rootView.findViewById(R.id.emptyMyPlaces);
        emptyMyPlaces.setTypeface(latoRegular);
        loadingSpinner = (ProgressBar) rootView.findViewById(R.id.loadingSpinner);
        myPlacesList = (RecyclerView) rootView.findViewById(R.id.myPlacesList);
        myPlacesList.setLayoutManager(new StickyHeaderLayoutManager());
        myPlacesList.setAdapter(adapter);
        // The spinner starts visible. It is hidden by onViewCreated when a cached list exists, or
        // later by a list broadcast.
        loadingSpinner.setVisibility(View.VISIBLE);
        // The receiver and filter are created with the view, because onResume, which registers
        // them, runs after onCreateView in the fragment lifecycle.
        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiverV2();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        myPlacesChangedIntentFilter = new IntentFilter(MyPlacesChangedBroadcastReceiverV2.MY_PLACES_CHANGED);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With an empty customer key nothing is loaded and the spinner stays visible.
        String aaaId = User.getInstance(getActivity()).getCustKey();
        if (!Strings.isEmpty(aaaId)) {
            adapter.setMyPlacesMyTripsFragmentCallback(myPlacesMyTripsFragmentCallback);
            // This local list shadows the RecyclerView field of the same name.
            List<MarkerPoiItem> myPlacesList = myPlacesMyTripsFragmentCallback.getMyPlacesList();

            // A cached non-empty list is shown at once. A null or empty list triggers
            // loadMyPlacesPOIs, and the spinner then stays until a list broadcast reaches
            // onMyPlacesChanged(List).
            if (myPlacesList != null && myPlacesList.size() > 0) {
                loadingSpinner.setVisibility(View.GONE);
                adapter.setMyPlaces(myPlacesList);
            } else {
                loadingSpinner.setVisibility(View.VISIBLE);
                myPlacesMyTripsFragmentCallback.loadMyPlacesPOIs();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume. Broadcasts therefore reach this
        // fragment only while it is resumed, and the receiver is never registered twice.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myPlacesChangedBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
    }

    public void setMyPlacesMyTripsFragmentCallback(MyPlacesMyTripsFragmentV2 myPlacesMyTripsFragmentCallback) {
        this.myPlacesMyTripsFragmentCallback = myPlacesMyTripsFragmentCallback;
    }

    @Override
    public void onMyPlacesChanged(LatLng myPlaceLatLng, String myPlacePoiID, String myPlacePoiType,
                                  MyPlaceAction myPlaceAction, String poiProviderName, String callerTag) {
        // The update is posted to the main looper so the adapter changes only on the UI thread.
        // The final copies let the anonymous Runnable capture the arguments.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        final LatLng latLng = myPlaceLatLng;
        final String poiID = myPlacePoiID;
        final String poiType = myPlacePoiType;
        final MyPlaceAction action = myPlaceAction;

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.updateMyPlaceState(latLng, poiID, action);
            }
        });
    }

    @Override
    public void onMyPlacesChanged(List<MyPlace> newMyPlacesList) {
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The list argument is not used. The adapter is refilled from the callback's
                // current list, and the empty message is shown only when that list is empty.
                List<MarkerPoiItem> places = myPlacesMyTripsFragmentCallback.getMyPlacesList();
                adapter.setMyPlaces(places);
                loadingSpinner.setVisibility(View.GONE);
                updateIsEmpty(places == null || places.isEmpty());
            }
        });
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng geocodingMyPlaceLatLng, MyPlace addressPoi) {
        // The receiver calls this only when the address extra is non-null, so getName and getId
        // act on a real object. The place is then marked ADDED at the geocoded location.
        Log.d(MyPlacesFragmentV2.class.getSimpleName(), addressPoi.getName());
        adapter.updateMyPlaceState(geocodingMyPlaceLatLng, addressPoi.getId(), MyPlaceAction.ADDED);
    }

    /**
     * a drop down slide up menu giving user to options to sort by Name or Distance
     */
    protected void showCondensedSortDialog() {
        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedPlacesPageView", "TTPSort");
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder
                .title(R.string.sort_options)
                .items(R.array.sort_list_v2)
                .negativeText(R.string.close)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The item position follows the array order: 0 sorts by name and 1 by
                        // distance, and any other position does nothing. After the sort setting
                        // changes, the adapter is refilled from the callback's list.
                        if (position == 0) {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedPlacesPageView", "TTPSortByName");
                            myPlacesMyTripsFragmentCallback.setSortSettings(SortSettingsStateRepo.SortListBy.NAME);
                            adapter.setMyPlaces(myPlacesMyTripsFragmentCallback.getMyPlacesList());

                        } else if (position == 1) {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedPlacesPageView", "TTPSortByDistance");
                            myPlacesMyTripsFragmentCallback.setSortSettings(SortSettingsStateRepo.SortListBy.DISTANCE);
                            adapter.setMyPlaces(myPlacesMyTripsFragmentCallback.getMyPlacesList());
                        }
                    }
                });
        builder.show();
    }

    /**
     * Only the empty-state text is toggled; the list view keeps its visibility either way.
     */
    public void updateIsEmpty(boolean isEmpty) {
        if (isEmpty) {
            emptyMyPlaces.setVisibility(View.VISIBLE);
        } else {
            emptyMyPlaces.setVisibility(View.GONE);
        }
    }
}

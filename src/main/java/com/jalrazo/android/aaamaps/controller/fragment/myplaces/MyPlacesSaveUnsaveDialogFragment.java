/*
 * Adds a POI or a geocoded address to My Places, or removes a saved one, through MyPlacesAPI while
 * a full-screen loading or error panel is shown. A newInstance factory stores the inputs as
 * fragment arguments. onViewCreated binds the views, creates the two callbacks and then runs
 * saveDeleteMyPlace. That method reads the arguments and picks a path: a POI id plus type loads a
 * marker item and deletes its POI if it is already a MyPlace, or adds it otherwise; with no id or
 * type, a geocoded address is added instead. The callbacks share the markerPoiItem, poi and
 * myPlacePoi fields with that method. On success they swap the marker item's POI, send a local
 * "MY_PLACES_CHANGED" broadcast and close the dialog. On failure they show the error panel, whose
 * Retry button reruns saveDeleteMyPlace.
 */
package com.jalrazo.android.aaamaps.controller.fragment.myplaces;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.FullScreenDialogFragment;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.google.android.gms.maps.model.LatLng;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Dialog that indicates a POI or a geocoded address is being saved to or removed from
 * My Places. Saves or unsaves it in the background.
 */
public class MyPlacesSaveUnsaveDialogFragment extends FullScreenDialogFragment {
    private static final String LOG_TAG = MyPlacesSaveUnsaveDialogFragment.class.getSimpleName();

    public static final String FRAGMENT_TAG = "saveUnsave_fragment";
    /**
     * Argument keys. The POI path needs both ARG_POI_ID and ARG_POI_TYPE; otherwise
     * ARG_SUGGESTION_ADDRESS is read.
     */
    private static final String ARG_POI_ID = "poiId";
    private static final String ARG_SUGGESTION_ADDRESS = "ARG_SUGGESTION_ADDRESS";
    private static final String ARG_POI_TYPE = "poiType";
    private static final String ARG_POIPORVIDERNAME = "poiProviderName";

    private LinearLayout errorSectionLayout;
    private LinearLayout loadingSectionLayout;
    private TextView errorMessageTextView;
    private TextView loadingTextView;
    private TextView buttonRightRetry;
    private TextView buttonLeftCancel;
    /**
     * Loaded from the repository in saveDeleteMyPlace. Both callbacks replace its POI in place
     * after a successful request. On a retry it keeps its earlier value if the repository comes
     * back null.
     */
    private MarkerPoiItem markerPoiItem;
    /**
     * Set only on the geocoded path. AddMyPlaceCallBack checks it to choose the address broadcast.
     */
    private GeocodedLocation geocodedLocation;
    private AddMyPlaceCallBack addMyPlaceCallBack;
    private DeleteMyPlaceCallBack deleteMyPlaceCallBack;
    private User user;
    /**
     * Set only on the POI path; the geocoded path builds a local Poi of the same name instead. A
     * non-null value sends AddMyPlaceCallBack into its POI branch. When deleting, it is the same
     * object as myPlacePoi.
     */
    private Poi poi;
    /**
     * The saved place being deleted. DeleteMyPlaceCallBack reads it and clears it once the wrapped
     * original POI has been restored.
     */
    private MyPlace myPlacePoi;

    /**
     * Creates the dialog that saves or unsaves the POI identified
     * by the given id, type and provider.
     * @param poiId - the POI id
     * @param poiType - the POI type
     * @param poiProviderName - the POI provider name
     */
    public static MyPlacesSaveUnsaveDialogFragment newInstance(String poiId, String poiType,
                                                               String poiProviderName) {
        MyPlacesSaveUnsaveDialogFragment fragment = new MyPlacesSaveUnsaveDialogFragment();
        // Arguments are kept by the framework when the fragment is recreated, so the inputs
        // survive; saveDeleteMyPlace reads them back.
        Bundle args = new Bundle();
        args.putString(ARG_POI_ID, poiId);
        args.putString(ARG_POI_TYPE, poiType);
        args.putString(ARG_POIPORVIDERNAME, poiProviderName);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the dialog that saves a geocoded address to My Places.
     * @param geocodeLocation GeocodedLocation to save
     */
    public static MyPlacesSaveUnsaveDialogFragment newInstance(GeocodedLocation geocodeLocation, String poiProviderName) {
        MyPlacesSaveUnsaveDialogFragment fragment = new MyPlacesSaveUnsaveDialogFragment();
        Bundle args = new Bundle();
        // No POI id or type is stored, which is what routes saveDeleteMyPlace to the geocoded
        // path.
        args.putParcelable(ARG_SUGGESTION_ADDRESS, geocodeLocation);
        args.putString(MyPlacesSaveUnsaveDialogFragment.ARG_POIPORVIDERNAME, poiProviderName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_save_unsave_myplaces;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched before saveDeleteMyPlace, which reads the customer key from it.
        user = User.getInstance(getActivity());

        // Order matters: the views must be bound before saveDeleteMyPlace updates the loading
        // panel, and the callbacks must exist before they are handed to MyPlacesAPI. Each view
        // creation starts a new request.
        bindUIControls();
        addMyPlaceCallBack = new AddMyPlaceCallBack();
        deleteMyPlaceCallBack = new DeleteMyPlaceCallBack();
        saveDeleteMyPlace();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void saveDeleteMyPlace() {
        // Despite the variable name, these are the fragment arguments, not saved state.
        Bundle savedInstanceState = getArguments();

        if (savedInstanceState != null) {
            String poiId = savedInstanceState.getString(ARG_POI_ID);
            String poiType = savedInstanceState.getString(ARG_POI_TYPE);
            String poiProviderName = savedInstanceState.getString(ARG_POIPORVIDERNAME);

            // Both values are needed for the POI path; if only one is present, the geocoded path
            // runs instead.
            if (poiId != null && poiType != null) {
                // The repository is chosen by provider name.
                MarkerPoiItemsRepo markerPoiItemsRepo = getAAAaaMapsApplicationContext()
                        .getMarkerPoiItemsRepo(poiProviderName);

                //retrieve the POI item from the persistent storage based on the poiId and poiType
                if (markerPoiItemsRepo != null) {
                    markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId, poiType);
                }

                if (markerPoiItem != null) {
                    poi = markerPoiItem.getPoi();
                    //parse the POI item depending on the poi action type
                    if (poi != null) {
                        // An item whose POI is already a MyPlace is saved, so it gets deleted; any
                        // other POI gets added.
                        if (poi instanceof MyPlace) {

                            //show the deleting POI dialog
                            showProgressActionDialog(R.string.unsave_poi);

                            //remove the POI from the myplaces and
                            //show the unsaving POI loading message
                            myPlacePoi = (MyPlace) poi;
                            MyPlacesAPI.deleteMyPlace(user.getCustKey(), myPlacePoi,
                                    deleteMyPlaceCallBack);
                        } else {
                            //show the saving POI dialog
                            showProgressActionDialog(R.string.save_poi);
                            // The category name is filtered from the POI's categories and sent
                            // along with the add request.
                            String catName = getAAAaaMapsApplicationContext().getIMapCategoriesRepo().
                                    getFilteredCatName(poi.getCategories(), poi instanceof MyPlace);

                            //place the POI in the myplaces as a favorite
                            MyPlacesAPI.addMyPlace(user.getCustKey(), poi, catName, addMyPlaceCallBack);

                        }
                    }
                } else {
                    Log.e(LOG_TAG, "No marker POI item was found in the persistent storage");
                    Toast.makeText(getActivity(), R.string.error_saving_unsaving_poi, Toast.LENGTH_SHORT).show();
                    onCloseDialog();
                }
            } else {
                // Geocoded path: the address is turned into a new Poi for the add request.
                geocodedLocation = savedInstanceState.getParcelable(ARG_SUGGESTION_ADDRESS);

                if (geocodedLocation != null) {
                    Poi poi = new Poi();
                    poi.setName(geocodedLocation.getSingleLineAddress());
                    // Double.parseDouble throws a NumberFormatException on non-numeric text and a
                    // NullPointerException on null, so the coordinate strings must be numeric.
                    poi.setLat(Double.parseDouble(geocodedLocation.getLat()));
                    poi.setLong(Double.parseDouble(geocodedLocation.getLng()));
                    poi.setType(AAAMapsCategories.ADDRESS.code);
                    // A fresh callback instance works the same way as the field's.
                    // showProgressActionDialog is not called on this path.
                    MyPlacesAPI.addMyPlaceGeocoded(user.getCustKey(), poi, new AddMyPlaceCallBack());
                } else {
                    Log.e(LOG_TAG, "No suggested address provided");
                    Toast.makeText(getActivity(), R.string.error_saving_unsaving_poi, Toast.LENGTH_SHORT).show();
                    onCloseDialog();
                }
            }
        }
    }


    /**
     * Displays the progress with the provided message.
     *
     * @param resourceMessage Resource message for this action
     */
    private void showProgressActionDialog(int resourceMessage) {
        // Shows the loading panel and hides the error panel, the reverse of the callbacks' error
        // helpers.
        loadingTextView.setText(getText(resourceMessage));
        loadingSectionLayout.setVisibility(View.VISIBLE);
        errorSectionLayout.setVisibility(View.GONE);
    }


    /**
     * Mapping the view elements.
     */
    private void bindUIControls() {
        View view = getView();

        // The view fields are set only when the view exists; the progress and error methods expect
        // them to be set.
        if (view != null) {
            loadingSectionLayout = (LinearLayout) view.findViewById(R.id.loading_indicator_section_layout);
            errorSectionLayout = (LinearLayout) view.findViewById(R.id.error_section_layout);
            buttonLeftCancel = (TextView) view.findViewById(R.id.btnBottomLeft);
            buttonRightRetry = (TextView) view.findViewById(R.id.btnBottomRight);
            errorMessageTextView = (TextView) view.findViewById(R.id.errorMessageTextView);
            loadingTextView = (TextView) view.findViewById(R.id.loadingTextView);

            buttonLeftCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseDialog();
                }
            });

            buttonRightRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reruns the whole argument-driven flow, re-reading the marker item and
                    // choosing add or delete again from its current POI.
                    saveDeleteMyPlace();
                }
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The following inner class implement callback functionality for MyPlacesAPI' success and
     * failure callbacks. It sends notification callbacks for adding to MyPlaces.
     */
    private class AddMyPlaceCallBack implements MyPlacesAPI.AddMyPlaceServiceCallback {
        public final String LOG_TAG = AddMyPlaceCallBack.class.getSimpleName();

        @Override
        public void success(MyPlace myPlace, Response response) {

            // A return code of 0 or 1 counts as success; any other value is logged and treated as
            // an error. For example, a code of 2 shows the error panel.
            if (myPlace.getRetCode() != 0 && myPlace.getRetCode() != 1) {
                Log.d(LOG_TAG, "Add MyPlace Error code:" + myPlace.getRetCode() + " Error Description: " + myPlace.getRetDesc());
                // The error panel is shown unless the fragment is being removed while it is still
                // attached and visible.
                if (!(isRemoving() && !isDetached() && isVisible())) {
                    errorSavingPoi();
                }
            } else {
                //update the marker POI item POI value with this of
                //the MyPlace newly received poi value
                if (poi != null) {
                    // Wraps the original POI inside the returned MyPlace, so a later delete can
                    // restore it through myPlacePoi.getPoi().
                    myPlace.setPoi(poi);

                    Log.d("MYPLACE", myPlace.getType());

                    // The marker item now holds a MyPlace, so the next dialog for the same item
                    // takes the delete path.
                    markerPoiItem.setPoi(myPlace);

                    //send a broadcast so all fragments can get the updated poi
                    Intent intent = new Intent("MY_PLACES_CHANGED");
                    intent.putExtra("POI_LAT_LONG", myPlace.getLatLng());
                    intent.putExtra("MY_PLACE_ACTION", MyPlaceAction.ADDED);
                    intent.putExtra("MY_PLACE_ID", myPlace.getId());
                    intent.putExtra("MY_PLACE_TYPE", myPlace.getType());
                    // getActivity() is null once the fragment is detached; the broadcast is then
                    // skipped.
                    if (getActivity() != null) {
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                    if (!(isRemoving() && !isDetached() && isVisible())) {
                        onCloseDialog();
                    }
                }else if (geocodedLocation != null) {
                    // The address broadcast carries the whole MyPlace and its position, but no
                    // action, id or type extras.
                    Intent intent = new Intent("MY_PLACES_CHANGED");
                    Bundle extras = new Bundle();
                    extras.putParcelable("MY_PLACE_ADDRESS", myPlace);
                    extras.putParcelable("POI_LAT_LONG", myPlace.getLatLng());
                    intent.putExtras(extras);
                    if (getActivity() != null) {
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                }
                // Reached after either branch, so the dialog closes on every accepted return code.
                if (!(isRemoving() && !isDetached() && isVisible())) {
                    onCloseDialog();
                }
            }
        }


        @Override
        public void failure(RetrofitError error) {
            error.printStackTrace();
            if (!(isRemoving() && !isDetached() && isVisible())) {
                errorSavingPoi();
            }
        }

        private void errorSavingPoi() {
            // The activity check skips the view updates when the fragment is no longer attached.
            if (getActivity() != null) {
                errorMessageTextView.setText(getText(R.string.error_saving_poi));
                loadingSectionLayout.setVisibility(View.GONE);
                errorSectionLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The following inner class implement callback functionality for MyPlacesAPI' success and
     * failure callbacks. It sends notification callbacks for deleting from MyPlaces.
     */
    private class DeleteMyPlaceCallBack implements MyPlacesAPI.DeleteMyPlaceServiceCallback {
        public final String LOG_TAG = DeleteMyPlaceCallBack.class.getSimpleName();

        @Override
        public void success(MyPlace myPlace, Response response) {
            // Only 0 counts as success for a delete, whereas an add also accepts 1.
            if (myPlace.getRetCode() == 0) {
                // The id, type and position are captured before the marker item changes and before
                // myPlacePoi may be cleared.
                String poiId = myPlacePoi.getId();
                String poiType = myPlacePoi.getType();
                LatLng poiLatLng = poi.getLatLng();

                //restore the original POI wrapped by the MyPlace, if there is one
                Poi myPlaceApiPoi = myPlacePoi.getPoi();

                // If the saved place wraps an original POI (set when it was added), that POI is
                // restored; otherwise a plain Poi is built from the MyPlace. Either way, the
                // marker item no longer holds a MyPlace.
                if (myPlaceApiPoi != null) {
                    markerPoiItem.setPoi(myPlaceApiPoi);
                    myPlacePoi = null;
                } else {
                    markerPoiItem.setPoi(new Poi(myPlacePoi));
                }

                //send a broadcast so all fragments can receive the unfavorite POI intent
                Intent intent = new Intent("MY_PLACES_CHANGED");
                intent.putExtra("MY_PLACE_ACTION", MyPlaceAction.DELETED);
                intent.putExtra("POI_LAT_LONG", poiLatLng);
                intent.putExtra("MY_PLACE_ID", poiId);
                intent.putExtra("MY_PLACE_TYPE", poiType);
                if (getActivity() != null) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }

                if (!(isRemoving() && !isDetached() && isVisible())) {
                    onCloseDialog();
                }
            } else {
                // Any non-zero code leaves the marker item unchanged and shows the unsave error.
                Log.d(LOG_TAG, "Delete MyPlace Error code:" + myPlace.getRetCode() + " Error Description: " + myPlace.getRetDesc());

                if (!(isRemoving() && !isDetached() && isVisible())) {
                    errorUnsavingPoi();
                }
            }
        }

        private void errorUnsavingPoi() {
            if (getActivity() != null) {
                errorMessageTextView.setText(getText(R.string.error_unsaving_poi));
                loadingSectionLayout.setVisibility(View.GONE);
                errorSectionLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Failure leaves the marker item and myPlacePoi unchanged, so Retry attempts the same
            // delete.
            error.printStackTrace();
            if (!(isRemoving() && !isDetached() && isVisible())) {
                errorUnsavingPoi();
            }
        }
    }
}

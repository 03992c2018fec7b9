/*
 * Runs the map screen's bottom bar, which has four controls: directions, category discovery, POI
 * list and zoom to my location. The host activity must be passed to setAAAMapsBaseActivity before
 * onResume, because that call supplies the location repository. The listener is registered with
 * that repository in onResume and removed in onPause. Each click acts only when the activity is
 * set, its default categories are loaded and the shared isUnLocked flag is true. The zoom button
 * stays disabled after a tap until the location listener reports the resulting map state.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poibottommenuv2;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.categoryv2.CategoryFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poitablistv2.PoiTabListFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;
import com.jalrazo.android.aaamapsv2.onboardingV2.OnboardingHelper;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class PoiBottomMenuV2 extends Fragment {

    /**
     * Shared by all four click handlers. Only tempLockClick sets it to false, and its delayed
     * runnable sets it back to true.
     */
    boolean isUnLocked = true;

    private ProgressBar poiCategoryWaitSpinner;
    private ImageView zoomToMyLocationBackGround;

    private ImageView zoomToMyLocationButton;
    private ImageView poiCategoryButton;
    private ImageView directionsButton;
    private LinearLayout poiListButton;
    private ImageView poiListIcon;

    private TextView txtListView;
    private TextView txtDiscover;

    private MyLocationRepoV2 myLocationRepoV2;
    private AAAMapsActivityV2 aaaMapsV2Activity;
    /**
     * Runs on each location state report and updates the zoom button's icon and background. Only
     * the two listed states change anything; any other state leaves the views as they are.
     */
    private MyLocationRepoV2.MyLocationUpdateListener myLocationUpdateListener = new MyLocationRepoV2.MyLocationUpdateListener() {
        public void onMyLocationUpdate(MyLocationRepoV2.MyLocationState myLocationState, LatLng myLatLng, boolean isTracking, float lastBearing) {

            // For example, a centered map while tracking shows the background and the bearing
            // icon, a centered map without tracking shows the background and the plain icon, and a
            // map that is not centered hides the background and shows the off icon.
            switch (myLocationState) {
                case MAP_CENTERED_MY_LOCATION:
                    zoomToMyLocationBackGround.setVisibility(View.VISIBLE);
                    if (isTracking) {
                        ViewUtilsV2.setRippleImage(getContext(), zoomToMyLocationButton, R.drawable.zoom_icon_bearing_v2);
                    } else {
                        ViewUtilsV2.setRippleImage(getContext(), zoomToMyLocationButton, R.drawable.zoom_icon_v2);
                    }
                    //must wait after responding for both zoom/center which result in this call
                    zoomToMyLocationButton.setEnabled(true);
                    break;
                case MAP_NOT_CENTERED_MY_LOCATION:
                    zoomToMyLocationBackGround.setVisibility(View.GONE);
                    ViewUtilsV2.setRippleImage(getContext(), zoomToMyLocationButton, R.drawable.zoom_icon_off_v2);
                    //must wait after responding for both zoom/center which result in this call
                    zoomToMyLocationButton.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Left empty because the framework re-creates fragments through a public no-argument
     * constructor. The activity must be passed in afterwards through setAAAMapsBaseActivity.
     */
    public PoiBottomMenuV2() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on setAAAMapsBaseActivity having run first, because myLocationRepoV2 is assigned
        // only there.
        myLocationRepoV2.addMyLocationUpdateListener(myLocationUpdateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same listener instance added in onResume, so location reports stop
        // reaching these views while the fragment is paused.
        myLocationRepoV2.removeMyLocationUpdateListener(myLocationUpdateListener);
    }

    public void setAAAMapsBaseActivity(AAAMapsActivityV2 aaaMapsV2Activity) {
        this.aaaMapsV2Activity = aaaMapsV2Activity;
        // Gets the repository from the activity's application context object and casts it to
        // MyLocationRepoV2.
        myLocationRepoV2 = (MyLocationRepoV2) aaaMapsV2Activity.getAAAMapsApplicationContext().getMyLocationRepoV2();
    }

    /**
     * Blocks repeated taps for lockDelay milliseconds. For example, tempLockClick(1000) makes
     * every button ignore taps for one second, after which the posted runnable clears the lock.
     * The Handler uses the looper of the calling thread, which here is the click handler's thread.
     */
    private void tempLockClick(int lockDelay){
        isUnLocked = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                isUnLocked = true;
            }
        }, lockDelay);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment framework attaches the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_poi_bottom_menu_v2, container, false);
        Typeface latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());

        // listview text
        txtListView = (TextView) view.findViewById(R.id.txtListView);
        txtListView.setTypeface(latoRegular);

        // discover text
        txtDiscover = (TextView) view.findViewById(R.id.txtDiscover);
        txtDiscover.setTypeface(latoRegular);

        // directions button
        directionsButton = (ImageView) view.findViewById(R.id.directionsButton);
        ViewUtilsV2.setRippleImage(getContext(), directionsButton, R.drawable.directions_icon_v2);
        directionsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps do nothing until an activity has been supplied and it reports that its
                // default categories are loaded.
                if (aaaMapsV2Activity != null && aaaMapsV2Activity.getAreDefaultCategoriesLoaded()) {
                    if (isUnLocked) {
                        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPMapPageView", "TTPDirections");
                        // Sets a one second lock before launching directions, so a double tap
                        // starts directions only once.
                        tempLockClick(1000);
                        aaaMapsV2Activity.launchDirections(true, true, false);
                        OnboardingHelper.showOnboard(aaaMapsV2Activity, "ONBOARD_DIRECTIONS_ITINERARY",  aaaMapsV2Activity.getToolbarHeight());
                    }
                }
            }
        });

        poiCategoryWaitSpinner = (ProgressBar) view.findViewById(R.id.poiCategoryWaitSpinner);

        // categories button
        poiCategoryButton = (ImageView) view.findViewById(R.id.poiCategoryButton);
        ViewUtilsV2.setRippleImage(getContext(), poiCategoryButton, R.drawable.poi_menu_pin_v2);
        poiCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (aaaMapsV2Activity != null && aaaMapsV2Activity.getAreDefaultCategoriesLoaded()) {
                    if (isUnLocked) {
                        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPMapPageView", "TTPPOICategories");

                        // Captured before the visibility swap below. It is final so the
                        // asynchronous snapshot callback can pass it to the category screen.
                        final Bitmap controlsBitmap = aaaMapsV2Activity.getMainScreenCapture();

                        // Hides the button and its label behind a spinner while the map snapshot
                        // is pending. The callback restores them.
                        poiCategoryWaitSpinner.setVisibility(View.VISIBLE);
                        txtDiscover.setVisibility(View.GONE);
                        poiCategoryButton.setVisibility(View.INVISIBLE);

                        // Uses a two second lock, longer than the one second lock on the other
                        // buttons, while the asynchronous snapshot is taken.
                        tempLockClick(2000);
                        // The map snapshot arrives later through this callback rather than being
                        // returned directly.
                        aaaMapsV2Activity.getMapScreenCapture(new GoogleMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap mapScreenCaptureBitmap) {
                                // The spinner is swapped back whatever arrives, and the category
                                // screen opened only once a non-null snapshot arrives while the
                                // activity is still set.
                                poiCategoryWaitSpinner.setVisibility(View.GONE);
                                poiCategoryButton.setVisibility(View.VISIBLE);
                                txtDiscover.setVisibility(View.VISIBLE);

                                if (mapScreenCaptureBitmap != null && aaaMapsV2Activity != null) {

                                    // The category screen needs both images. If the controls
                                    // capture is null, the spinner is still cleared but nothing
                                    // opens.
                                    if (controlsBitmap != null) {
                                        // A null list from the repository also stops the screen
                                        // from opening. An empty list still opens it, with an
                                        // empty array.
                                        List<String> onCategories = aaaMapsV2Activity.getAaaMapsController().getMapCategoriesRepo().getOnCategories();
                                        if (onCategories != null) {
                                            // Passes an array sized to the list, so toArray fills
                                            // it in place.
                                            String[] onCategoriesArray = onCategories.toArray(new String[onCategories.size()]);
                                            String fragTag = aaaMapsV2Activity.getFragmentTagName(CategoryFragmentV2.class);
                                            CategoryFragmentV2 categoryFragment = CategoryFragmentV2.newInstance(fragTag, controlsBitmap, mapScreenCaptureBitmap, onCategoriesArray);
                                            // Adds the category screen as a child back fragment
                                            // under a tag derived from its class.
                                            aaaMapsV2Activity.addChildBackFragment(categoryFragment, fragTag);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });

        // list icon
        poiListIcon = (ImageView) view.findViewById(R.id.poiListIcon);
        // Only sets the list icon's image. Clicks are handled by the enclosing poiListButton
        // below.
        ViewUtilsV2.setRippleImage(getContext(), poiListIcon, R.drawable.poi_list_icon_v2);

        // list button
        poiListButton = (LinearLayout) view.findViewById(R.id.poiListButton);
        poiListButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (aaaMapsV2Activity != null && aaaMapsV2Activity.getAreDefaultCategoriesLoaded()) {
                    if (isUnLocked) {
                        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPMapPageView", "TTPPOIList");
                        tempLockClick(1000);

                        // show poi list
                        String title = getResources().getString(R.string.pois);
                        String fragTag = aaaMapsV2Activity.getFragmentTagName(PoiTabListFragmentV2.class);
                        // Passes the map fragment's current location to the list, together with
                        // the localized title.
                        LatLng currentLatLng = aaaMapsV2Activity.getAaaMapsFragment().getCurrentLocation();
                        PoiTabListFragmentV2 poiTabListFragmentV2 = PoiTabListFragmentV2.newInstance(fragTag, currentLatLng, title);
                        aaaMapsV2Activity.addChildBackFragment(poiTabListFragmentV2, fragTag);
                        // Shows the POI list onboarding after the list fragment has been added.
                        OnboardingHelper.showOnboard(aaaMapsV2Activity, "ONBOARD_MAP_POI_LIST",  aaaMapsV2Activity.getToolbarHeight());
                    }
                }
            }
        });

        // my location button
        zoomToMyLocationButton = (ImageView) view.findViewById(R.id.zoomToMyLocationButton);
        // Starts with the off icon. The location listener replaces it once the repository reports
        // a centered state.
        ViewUtilsV2.setRippleImage(getContext(), zoomToMyLocationButton, R.drawable.zoom_icon_off_v2);
        zoomToMyLocationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (aaaMapsV2Activity != null && aaaMapsV2Activity.getAreDefaultCategoriesLoaded()) {
                    if (isUnLocked) {
                        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPMapPageView", "TTPCurrentLocations");
                        tempLockClick(1000);
                        // Asks the repository to change the location state. The result comes back
                        // through myLocationUpdateListener, which re-enables the button.
                        myLocationRepoV2.updateLocationState();
                        //do not enable again until the location listener reports the resulting zoom/center
                        zoomToMyLocationButton.setEnabled(false);
                    }
                }
            }
        });

        // my location background
        zoomToMyLocationBackGround = (ImageView) view.findViewById(R.id.zoomToMyLocationBackGround);



        // The background field is the last one assigned, but it is set before the view is
        // returned. The listener is registered only in onResume, so every field it touches has
        // already been set by the time it runs.
        return view;
    }

}

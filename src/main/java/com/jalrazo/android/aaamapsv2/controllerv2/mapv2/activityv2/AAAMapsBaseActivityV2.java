/*
 * Gives activities that embed the main map fragment a shared lifecycle and message routing.
 * onCreate sets up the image loader and takes the app context and category repo from a subclass
 * hook before the parent runs. onPostCreate finds or creates the map fragment, adds it once, and
 * checks that club data is present, starting a login screen if it is not. The controller arrives
 * later through the ready callback. Data bundles and dialog messages are routed to the fragment,
 * and subclasses get their own hook for bundles.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.activity.MapInitErrorListener;
import com.jalrazo.android.aaamaps.hostcontainer.activity.BaseParentContainerActivity;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.universalimageloader.core.ImageLoader;
import com.jalrazo.android.aaamaps.universalimageloader.core.ImageLoaderConfiguration;
import com.jalrazo.android.aaamaps.universalimageloader.core.assist.QueueProcessingType;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.DialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2.RoutingFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.AAAMapsControllerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2.AAAMapsFragmentMainV2;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;

public abstract class AAAMapsBaseActivityV2 extends BaseParentContainerActivity implements
        DialogFragmentListenerV2,
        MapInitErrorListener,
        AAAMapsFragmentMainV2.OnAAAMapsFragmentControllerReadyCallback,
        AAAMapsApplication,
        AAAMapsControllerV2.LoadingIndicatorView {
    protected static final String LOG_TAG = AAAMapsBaseActivityV2.class.getSimpleName();
    /**
     * Tracks the login state; it starts NON_AUTHENTICATED and is changed only by
     * checkClubDataAvailable.
     */
    enum AuthenticationFlags { AUTHENTICATING, AUTHENTICATED, NON_AUTHENTICATED }

    private AAAMapsControllerV2 aaaMapsController;
    private AAAMapsFragmentMainV2 aaaMapsFragment;
    protected Club club;
    private IMapCategoriesRepo mapCategoriesRepo;

    private AAAMapsApplicationContext aaaMapsApplicationContext;

    protected AuthenticationFlags authenticationStatus = AuthenticationFlags.NON_AUTHENTICATED;

    protected abstract int getAAAMapsContainerResId();
    protected abstract AAAMapsApplicationContext initAAAMapsApplicationContext();
    protected abstract void resetMapLoadError();
    protected abstract AAAMapsFragmentMainV2 initAaaMapsFragmentInstance();

    public IMapCategoriesRepo getMapCategoriesRepo() {
        return mapCategoriesRepo;
    }

    public AAAMapsControllerV2 getAaaMapsController() {
        return aaaMapsController;
    }

    public AAAMapsFragmentMainV2 getAaaMapsFragment() {
        return aaaMapsFragment;
    }

    public AAAMapsApplicationContext getAAAMapsApplicationContext() {
        return aaaMapsApplicationContext;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // NORM_PRIORITY - 2 is 5 - 2 = 3, so image threads run below normal priority; LIFO loads
        // the most recently requested image first.
        config.threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
        // The context and repo are set before super.onCreate, so they are ready when the parent's
        // onCreate runs.
        aaaMapsApplicationContext = initAAAMapsApplicationContext();
        mapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();
        SharedPreferences sharedPreferences = aaaMapsApplicationContext.getSharedPreferences();
        // The registration flag is reset to false on every create.
        sharedPreferences.edit().putBoolean("TPT_REGISTRATION_STATUS", false).apply();
        super.onCreate(savedInstanceState);
    }

    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The tag lets a fragment already restored by the fragment manager be reused rather than
        // duplicated.
        aaaMapsFragment = (AAAMapsFragmentMainV2) getSupportFragmentManager().findFragmentByTag("aaa_map_embedded_frag");
        if(aaaMapsFragment == null){
            aaaMapsFragment = initAaaMapsFragmentInstance();
        }
        // The callback is set again even on a reused fragment, because the restored instance would
        // otherwise report to no activity.
        aaaMapsFragment.setOnAAAMapsFragmentControllerReadyCallback(this);
        // The add is committed asynchronously, so the fragment is not attached right after this
        // line.
        if (!aaaMapsFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(getAAAMapsContainerResId(), aaaMapsFragment, "aaa_map_embedded_frag")
                    .commit();
        }
        // The booking provider is refreshed only when a club code exists; otherwise a login flow
        // may have been started.
        if (checkClubDataAvailable(this)) {
            BookingService.refreshBookingProvider(getApplicationContext());
        }

    }

    @Override
    public void sendMessageBundleBroadcast(@NonNull String intentFilterString, @NonNull Bundle bundle) {
        sendMessageBundleBroadcastBase(intentFilterString, bundle);
    }

    protected void onDataBundleMessageConcreteClass(Bundle data){
        // overridden in classes that want this functionality
    }

    @Override
    public void onDataBundleMessage(Bundle data) {
        // A null bundle is ignored, and the subclass hook is not called either.
        if( data == null){
            return;
        }
        AAAMapsFragmentMainV2 aaaMapsFragment = getAaaMapsFragment();
        if (aaaMapsFragment != null) {
            // The three flags are checked independently, so one bundle can refresh layers, show a
            // suggestion and clear the route together.
            if(data.getBoolean("REFRESH_MAP_LAYERS")) {
                aaaMapsFragment.refreshLayers();
            }
            if(data.getBoolean("HAS_SEARCH_SUGGESTION")) {
                GeocodedLocation geocodedLocation = (GeocodedLocation) data.getParcelable("SEARCH_SUGGESTION");
                if (geocodedLocation != null)
                    aaaMapsFragment.showGeocodedLocation(geocodedLocation);
            }
            if(data.getBoolean(RoutingFragmentV2.KeyClearRoute)){
                aaaMapsFragment.clearRouteOnMap();
            }
        }
        // The subclass hook runs even when no map fragment exists yet.
        onDataBundleMessageConcreteClass(data);



    }
    @Override
    public void onNotify(String command) {
        return;
    }

    @Override
    public void onMenuClicked(int position) {
        return; // let overriding views do it
    }

    @Override
    public void onButtonClicked(int id) {
        return; // nothing is handled at this the base level, let overriding methods take care of any controls
    }

    @Override
    public void onAAAMapsFragmentControllerReady(AAAMapsControllerV2 controller) {
        // The controller stays null until the fragment makes this callback, so
        // getAaaMapsController can return null early on.
        aaaMapsController = controller;
    }

@SuppressWarnings({"UnusedDeclaration", "NullableProblems"})
protected boolean checkClubDataAvailable(@NonNull Context context) {
    club = Club.getInstance(context);
    // An empty club code means the user is not logged in. Both outcomes of this branch return
    // false: either a login screen is launched for result with request code 1 and the status set
    // to AUTHENTICATING, or the map load error path runs and a toast is shown.
    if (Strings.isEmpty(club.getClubcode())) {
        Log.d(LOG_TAG, "Club data not available, please login");
        Intent loginScreenIntent = new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT");
        //check if an app for AAA login is installed
        if (loginScreenIntent.resolveActivity(getPackageManager()) != null) {
            this.startActivityForResult(loginScreenIntent, 1);
            authenticationStatus = AuthenticationFlags.AUTHENTICATING;
        } else {
            onMapLoadError();
            Log.d(LOG_TAG, "No login providers found");
            Toast.makeText(this, "No login providers found", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
    else {
        // The map load error is cleared only after the club data is confirmed.
        authenticationStatus = AuthenticationFlags.AUTHENTICATED;
        resetMapLoadError();
    }
    return true;
}

    @Override
    public void onFirstSavedPlacesLoaded() {
        return; //dummy/default implementation
    }

    @Override
    public void onDialogFragmentMessage(Bundle bundle) {
        // Null bundles are dropped; others go straight to the fragment, which must already be set
        // in onPostCreate.
        if (bundle != null){
            aaaMapsFragment.onDialogFragmentMessage(bundle);
        }
    }

    @Override
    public void closeActivity() {
        // The fragment is closed first, and finish() is delayed by 500 ms so the close transition
        // can play.
        aaaMapsFragment.close(true);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500); //change this to 0 if you remove the finish and don't get a transition
    }

    protected LatLng getCurrentLocation() {
        // Depends on onPostCreate having set the fragment.
        return aaaMapsFragment.getCurrentLocation();
    }




}

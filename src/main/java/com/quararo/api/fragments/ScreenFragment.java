/*
 * Abstract fragment base that subclasses extend by supplying a layout, a container id and view
 * setup. Across its lifecycle it owns a pool of five worker threads, a local-broadcast receiver
 * forwarded to subclasses that implement MessageReceiver, and a Play services location client
 * whose fixes go to default shared preferences. onAttach and onCreate initialize ACGModuleManager
 * with an authentication source found on the fragment, its activity or the application.
 * changeFragment commits transactions through the activity given to setParent, which must be
 * called first.
 */
package com.quararo.api.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.quararo.api.callbacks.MessageReceiver;
import com.quararo.api.callbacks.ScreenState;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.NavBar;
import com.quararo.api.enums.FragmentTransactionType;
import com.quararo.api.managers.ACGModuleManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements LocationListener so it can pass itself to requestLocationUpdates and
 * removeLocationUpdates.
 */
public abstract class ScreenFragment extends Fragment implements LocationListener {

    protected static final String TAG           = ScreenFragment.class.getSimpleName();
    /**
     * Created in onCreate or by getExecutor, and shut down and nulled by releaseExecutor in
     * onDestroyView and onDestroy.
     */
    protected ExecutorService _executor;
    /**
     * Only setParent assigns this, so every changeFragment overload throws NullPointerException
     * until it is called.
     */
    protected FragmentActivity _parent;
    /**
     * When set, getAuthInstance returns it before looking at the activity or application.
     */
    protected AuthenticationManager _authManager;

    public final static String KEY_INTERNAL_REQUEST = "com.quararo.api.fragments.request.internal";

    private final int MAX_THREAD_ALLOWED = 5;
    protected boolean internalRequest = true;
    /**
     * Set by registerForReceiver and cleared by unRegisterForReceiver, so it tells whether the
     * receiver is currently registered.
     */
    protected MessageReceiver _messageReceiver;
    /**
     * One receiver serves every channel filter; broadcasts arriving after unregistering find
     * _messageReceiver null and are dropped.
     */
    protected BroadcastReceiver _receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (_messageReceiver != null)
                _messageReceiver.onMessageReceiver(context, intent);
        }
    };

    private GoogleApiClient googleApiClient;
    /**
     * When true, onConnected also requests fresh updates after reading the last known location.
     */
    private boolean requestLocationUpdates = false;

    /**
     * Fragment containerId
     */
    protected abstract int getFragmentContainerId();

    /**
     * Return the layout Resource id
     */
    protected abstract int getLayoutResource();

    /**
     * Initialize views for current layout
     *
     * @param rootView root layout
     */
    protected abstract void initViews(View rootView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(getLayoutResource(), container, false);
        initViews(rootView);
        // onCreate already registered on first creation; this re-registers when the view is
        // rebuilt after onDestroyView removed the receiver.
        if (_messageReceiver == null) {
            registerForReceiver();
        }
        return rootView;
    }

    /**
     * onCreate does not run again when the view is rebuilt, so work started afterwards must go
     * through getExecutor, which recreates the pool released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseExecutor();
        unRegisterForReceiver();
    }

    /**
     * Nulling the client makes onStart build a new one when the permission is granted.
     * Errors from disconnect are swallowed.
     */
    private void releaseGoogleApiClient() {
        try {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
                googleApiClient = null;
            }
        } catch (Exception ex) {}
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!ACGModuleManager.initialized()) {
            // getAuthInstance may return null here when neither this fragment nor its hosts
            // provide a manager.
            ACGModuleManager.init(getAuthInstance(), getActivity());
        }
    }

    /**
     * init is skipped whenever initialized() reports true, so this overload, the Context one and
     * onCreate can all run without repeating it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!ACGModuleManager.initialized()) {
            ACGModuleManager.init(getAuthInstance(), getActivity());
        }
    }

    /**
     * Releases the pool again if still present, and the location client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseExecutor();
        releaseGoogleApiClient();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Built here once coarse location is granted, and again after onStop released it.
        if (googleApiClient == null && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(connectionCallback)
                    .addOnConnectionFailedListener(onConnectionFailed)
                    .addApi(LocationServices.API)
                    .build();
        }
        if (googleApiClient != null) {
            // connect is asynchronous; connectionCallback.onConnected runs once it succeeds.
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping also releases the client; a later onStart builds a new one.
        stopLocationUpdates();
        // Repeated so the client is still released when removeLocationUpdates throws inside
        // stopLocationUpdates and skips its own release.
        releaseGoogleApiClient();
    }

    /**
     * Registers for broadcasts before any view exists, and initializes the module manager if
     * neither onAttach did.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (_executor == null) {
            _executor = Executors.newFixedThreadPool(MAX_THREAD_ALLOWED);
        }

        registerForReceiver();

        if (!ACGModuleManager.initialized()) {
            ACGModuleManager.init(getAuthInstance(), getActivity());
        }
    }

    /**
     * Sends the key-down and key-up halves of a Back press; any exception is swallowed.
     */
    public void dispatchKeyBack() {
        try {

            Activity activity = getActivity();
            if (activity != null) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } catch (Exception ex) {}
    }

    /**
     * Does nothing without an activity, an active input method or a focused view with a window
     * token.
     */
    public void hideKeyword() {
        Activity activity = getActivity();

        if (activity != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                IBinder windowToken = null;

                if (activity.getCurrentFocus() != null)
                    windowToken = activity.getCurrentFocus().getWindowToken();

                if (windowToken != null)
                    im.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Lookup order is the explicit manager, then the activity, then its application context. With
     * no activity, getApplicationContext throws NullPointerException, which is caught, so the
     * result is null.
     */
    public AuthenticationManager getAuthInstance() {
        try {
            if (_authManager != null)
                return _authManager;

            Context context = getActivity();

            if (context instanceof AuthenticationManager) {

                return (AuthenticationManager) context;

            } else if (context.getApplicationContext() instanceof AuthenticationManager) {

                return (AuthenticationManager) context.getApplicationContext();
            }

        } catch (Exception ex) {}

        return null;
    }

    /**
     * Delegates to the module manager, not to _authManager.
     */
    public boolean isAuthenticated() {
        return ACGModuleManager.isAuthenticated();
    }

    /**
     * Like showNavBar, acts only when the hosting activity implements NavBar.
     */
    public void hideNavBar() {

        Activity activity = getActivity();

        if (activity != null && activity instanceof NavBar) {

            ((NavBar) activity).onSetNavBarVisibility(View.GONE);
        }
    }

    public void showNavBar() {

        Activity activity = getActivity();

        if (activity != null && activity instanceof NavBar) {

            ((NavBar) activity).onSetNavBarVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes through LocalBroadcastManager, so only in-process receivers registered there, such as
     * _receiver, get it; returns whether any receiver matched.
     */
    public boolean sendBroadcast(Intent GetRoute) {
        return LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(GetRoute);
    }

    public ExecutorService getExecutor() {
        if (_executor == null) {
            _executor = Executors.newFixedThreadPool(MAX_THREAD_ALLOWED);
        }

        return _executor;
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones.
     */
    public void releaseExecutor() {
        if (_executor != null) {
            _executor.shutdownNow();
            _executor = null;
        }
    }

    /**
     * The shared receiver is registered once per filter from getChannels; a subclass without
     * MessageReceiver registers nothing.
     */
    protected void registerForReceiver() {
        if (this instanceof MessageReceiver) {
            _messageReceiver = (MessageReceiver) this;
            List<IntentFilter> intents = _messageReceiver.getChannels();

            for (IntentFilter intent : intents) {
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(_receiver, intent);
            }
        }
    }

    private void unRegisterForReceiver() {

        if (_messageReceiver != null) {
            // One call removes the receiver from every filter it was registered with.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_receiver);
            _messageReceiver = null;
        }
    }

    /**
     * Notifies a ScreenState subclass first, then commits into this fragment's container with
     * slide animations and no back-stack entry. A null transactionType throws NullPointerException
     * at the switch.
     */
    public void changeFragment(Fragment fragment, String tag, FragmentTransactionType transactionType) {

        if (this instanceof ScreenState) {
            ((ScreenState) this).onDeactivating();
        }

        switch (transactionType) {

            case ADD: {

                _parent.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(getFragmentContainerId(), fragment, tag)
                        .commit();

                break;
            }

            case REPLACE: {

                _parent.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .replace(getFragmentContainerId(), fragment, tag)
                        .commit();

                break;
            }
        }
    }

    /**
     * Same as the first overload, but with caller-supplied enter and exit animation resources.
     */
    public void changeFragment(Fragment fragment, String tag, FragmentTransactionType transactionType, int animIn, int animOut) {

        if (this instanceof ScreenState) {
            ((ScreenState) this).onDeactivating();
        }

        switch (transactionType) {

            case ADD: {

                _parent.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(animIn, animOut)
                        .add(getFragmentContainerId(), fragment, tag)
                        .commit();

                break;
            }

            case REPLACE: {

                _parent.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(animIn, animOut)
                        .replace(getFragmentContainerId(), fragment, tag)
                        .commit();

                break;
            }
        }
    }

    /**
     * Same as the first overload, but the transaction is added to the back stack under the given
     * name, so Back reverses it.
     */
    public void changeFragment(Fragment fragment, String tag, String addToBackStack,
            FragmentTransactionType transactionType) {

        if (this instanceof ScreenState) {
            ((ScreenState) this).onDeactivating();
        }

        switch (transactionType) {

            case ADD: {

                _parent.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(getFragmentContainerId(), fragment, tag)
                        .addToBackStack(addToBackStack)
                        .commit();

                break;
            }

            case REPLACE: {

                _parent.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .replace(getFragmentContainerId(), fragment, tag)
                        .addToBackStack(addToBackStack)
                        .commit();

                break;
            }
        }
    }

    /**
     * Takes precedence in getAuthInstance; to reach ACGModuleManager.init it must be set before
     * onAttach.
     */
    public void setAuthenticatorManager(AuthenticationManager authenticatorManager) {
        _authManager = authenticatorManager;
    }

    public LatLng getBestLastKnowLocation() {
        return ACGModuleManager.getSavedBestLastKnowLocation(getActivity());
    }

    public void setParent(FragmentActivity parent) {
        _parent = parent;
    }

    public void onActivated() {
        Log.i(TAG, "fragment " + getClass().getName() + " is onActivated");
    }

    public void setRequestLocationUpdates(boolean requestLocationUpdates) {
        this.requestLocationUpdates = requestLocationUpdates;
    }

    /**
     * At most one fix is stored per request: the first callback stops updates and releases the
     * client, although the request allows two.
     */
    @Override
    public void onLocationChanged(Location location) {

        Log.i(TAG, String.format(Locale.getDefault(),
                "Location Changed Latitude: %.6f, Longitude: %.6f",
                location.getLatitude(), location.getLongitude()));

        LatLng bestKnowLocation = new LatLng(location.getLatitude(), location.getLongitude());
        saveLastKnowLocation(bestKnowLocation);
        stopLocationUpdates();
    }

    /**
     * Checks fine location, unlike the coarse checks in onStart and onConnected; without it, or
     * without a connected client, nothing is requested.
     */
    private void requestLocationUpdates() {

        int permissionLevel = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionLevel == PackageManager.PERMISSION_GRANTED) {

            try {
                LocationRequest request = new LocationRequest();
                request.setNumUpdates(2);

                if (googleApiClient != null && googleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this);
                }
            } catch (Exception ex) {}
        }
    }

    /**
     * Also disconnects and nulls the client, so location work resumes only after the next onStart.
     */
    private void stopLocationUpdates() {
        if (googleApiClient != null) {
            try {

                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                releaseGoogleApiClient();

            } catch (Exception ex) {}
        }
    }

    /**
     * Skips null and exactly (0, 0), so (0, 12.5) is saved but (0, 0) is not. Values are stored as
     * floats, so 12.3456789 is kept as about 12.345679, and apply writes asynchronously.
     */
    private void saveLastKnowLocation(LatLng location) {
        if (location != null) {
            if ((location.latitude != 0 || location.longitude != 0)) {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                preferences.edit()
                        .putFloat("com.quararo.api.device:latitude", (float) location.latitude)
                        .putFloat("com.quararo.api.device:longitude", (float) location.longitude)
                        .apply();
            }
        }
    }

    /**
     * On failure onConnected never runs, so no location is saved.
     */
    private GoogleApiClient.OnConnectionFailedListener onConnectionFailed = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // Do Nothing.
        }
    };

    private GoogleApiClient.ConnectionCallbacks connectionCallback = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected(@Nullable Bundle bundle) {

            // Checked again because the client may connect well after onStart checked.
            int permissionLevel = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION);

            if (permissionLevel == PackageManager.PERMISSION_GRANTED) {

                // getLastLocation can return null when no fix is available; nothing is saved then.
                Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                if (location != null) {
                    LatLng bestKnowLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    saveLastKnowLocation(bestKnowLocation);
                }
            }

            // Requested only here because requestLocationUpdates needs a connected client.
            if (requestLocationUpdates)
                requestLocationUpdates();
        }

        @Override
        public void onConnectionSuspended(int i) {
        }
    };

    /**
     * Returns null with no activity, when not authenticated or when the preference is missing.
     * Otherwise it returns the text before the first hyphen: "12345-6789" gives "12345", and
     * "12345" is returned whole.
     */
    public String getUserZipCode() {
        if (getActivity() == null)
            return null;

        if (!ACGModuleManager.isAuthenticated()) {
            return null;
        }

        String zipcode = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("acg_postal_code", null);

        if (zipcode != null) {

            try {
                List<String> splitString = Arrays.asList(zipcode.split("-", 2));
                return splitString.get(0);

            } catch (Exception ex) {}
        }

        return null;
    }

    public void setInternalRequest(boolean isRequested) {
        internalRequest = isRequested;
    }

    public boolean getInternalRequestStatus() {
        return internalRequest;
    }
}

/*
 * Hosts the live-parking screens in a single container, lp_container, and chooses which fragment
 * shows there. On a fresh start it hands the club and membership ids from the intent to
 * IAWebServicesUtils, asks for fine location on API 23 and above, then loads the map. With GPS on,
 * the map waits for processFinish to deliver a location; otherwise it loads at once with no
 * location. Three flags (isActivityResumed, hasPermissionGrantedActionToBeDone,
 * hasInitialFragmentToBeLoaded) put off fragment transactions that arrive while paused until
 * onResume. The parking, location and autocomplete text are kept across recreation through the
 * saved-state bundle and exposed through getters and setters.
 */
package com.zendania.android.liveparking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.LatLng;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;
import com.zendania.android.lib.utils.services.ServiceUtil;
import com.zendania.android.liveparking.fragments.LiveParkingMapFragment;
import com.zendania.android.liveparking.fragments.SearchableFragment;
import com.zendania.android.liveparking.interfaces.AsyncResponse;
import com.zendania.android.liveparking.interfaces.OnBackPressedCallBack;
import com.zendania.android.liveparking.interfaces.OnBackPressedListener;
import com.zendania.android.liveparking.models.ui.Parking;
import com.zendania.android.liveparking.utils.CurrentLocationTask;

public class LiveParkingActivity extends AppCompatActivity implements AsyncResponse
{
    private static final String TAG = LiveParkingActivity.class.getSimpleName();

    /**
     * Bundle keys are prefixed with the class's simple name, e.g.
     * "LiveParkingActivity_KEY_LOCATION".
     */
    private static final String KEY_LOCATION = TAG + "_KEY_LOCATION";
    private static final String KEY_PARKING = TAG + "_KEY_PARKING";
    private static final String KEY_AUTO_COMPLETE_TEXT = TAG + "_KEY_AUTO_COMPLETE_TEXT";

    private Parking parking;
    private LatLng currentLocation;
    private String autoCompleteText;

    Toolbar toolbar;
    Toolbar fragmentToolbar;

    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * Set by the permission callback and consumed in onResume, so the fragment load runs only once
     * the activity is resumed again.
     */
    private boolean hasPermissionGrantedActionToBeDone = false;

    /**
     * True only between onResume and onPause; processFinish reads it to choose between loading now
     * and deferring.
     */
    private boolean isActivityResumed = false;

    /**
     * Set when a location result arrives while paused; onResume then commits the map fragment and
     * clears it.
     */
    private boolean hasInitialFragmentToBeLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lp_layout_activity);

        toolbar = (Toolbar) findViewById(R.id.lp_activity_toolbar);
        fragmentToolbar = (Toolbar) findViewById(R.id.lp_fragment_toolbar);

        setSupportActionBar(toolbar);

        // Either extra is null if the caller did not supply it, and the value is passed on
        // unchanged.
        String clubId = getIntent().getStringExtra(LiveParking.CLUB_ID_KEY);
        String membershipId = getIntent().getStringExtra(LiveParking.MEMBERSHIP_NUMBER_KEY);

        // These ids are stored before any fragment is loaded further down in onCreate.
        IAWebServicesUtils.getInstance(this).setCurrentClubId(clubId);
        IAWebServicesUtils.getInstance(this).setCurrentMembershipId(membershipId);

        // set up custom action bar
        if (getSupportActionBar() != null)
        {
            View viewActionBar = getLayoutInflater().inflate(R.layout.lp_layout_activity_toolbar, null);
            // The custom view's width is the full screen width in pixels, so it spans the whole
            // action bar.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(getResources().getDisplayMetrics().widthPixels, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
            // Passing only DISPLAY_SHOW_CUSTOM clears the other display options, so the default
            // title and home view are hidden and only the inflated layout shows.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            getSupportActionBar().setCustomView(viewActionBar, params);

            ImageButton backButton = (ImageButton)  viewActionBar.findViewById(R.id.lp_back_button);

            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The keyboard is hidden before back handling, while the clicked view still
                    // has a window token.
                    hideKeyboard(v);
                    onBackPressed();
                }
            });
        }

        // After recreation the fragment manager has already restored the fragment in lp_container.
        if (getFragment() == null)
        {
            // The permission and location flow runs only when the container is empty, so a
            // recreated activity keeps its restored fragment instead of stacking a second map.
            checkAndRequestPermissionsThenLoadFragment();
        }

        toolbar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (v != null)
                {
                    hideKeyboard(v);
                }
            }
        });

        ServiceUtil.ensureNetworkAndLocationAvailability(this);
    }

    private void checkAndRequestPermissionsThenLoadFragment()
    {
        // Runtime permissions exist from API 23; on 22 and below the permission is granted at
        // install, so the fragment loads directly.
        if (Build.VERSION.SDK_INT > 22)
        {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED))
            {
                // The answer comes back through onRequestPermissionsResult with request code 1.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }
            else
                loadFragment();
        }
        else
            loadFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // grantResults is not inspected; any other request code is ignored.
        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                // the fragment is loaded in onResume, whatever the result
                hasPermissionGrantedActionToBeDone = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isActivityResumed = true;

        // The permission flag is handled first; if loadFragment starts the location task, its
        // later processFinish sees isActivityResumed true and replaces the fragment directly.
        if (hasPermissionGrantedActionToBeDone)
        {
            hasPermissionGrantedActionToBeDone = false;
            loadFragment();
        }

        if (hasInitialFragmentToBeLoaded)
        {
            hasInitialFragmentToBeLoaded = false;
            // Passing false keeps the initial map out of the back stack, so back from it finishes
            // the activity.
            replaceFragment(getInitialFragment(), false);
        }
    }

    @Override
    protected void onPause()
    {
        // Cleared before super.onPause, so a location result delivered from this point on is
        // deferred to onResume.
        isActivityResumed = false;
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Any of the three values may be null; they are read back in onRestoreInstanceState.
        outState.putParcelable(KEY_PARKING, parking);
        outState.putParcelable(KEY_LOCATION, currentLocation);
        outState.putString(KEY_AUTO_COMPLETE_TEXT, autoCompleteText);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // Called only with a non-null bundle, after onCreate, so these fields are set again before
        // onResume.
        parking = savedInstanceState.getParcelable(KEY_PARKING);
        currentLocation = savedInstanceState.getParcelable(KEY_LOCATION);
        autoCompleteText = savedInstanceState.getString(KEY_AUTO_COMPLETE_TEXT);
    }

    @Override
    public void onBackPressed()
    {
        // Retrieve the current showing fragment instance.
        // If it is an OnBackPressedListener, let it handle the back press before calling super.onBackPressed()

        Fragment currentShowingFragment = getFragment();

        if (currentShowingFragment != null && currentShowingFragment instanceof OnBackPressedListener)
        {
            /*
              The fragment finishes its own back handling and then reports back through the callback,
              only then super.onBackPressed() is called.
            */
            ((OnBackPressedListener) currentShowingFragment).onBackPressed(new OnBackPressedCallBack()
            {
                @Override
                public void finished()
                {
                    LiveParkingActivity.super.onBackPressed();
                    Fragment fragment = getFragment();
                    if (fragment != null)
                    {
                        // After the pop, the fragment now in the container is marked visible,
                        // undoing the setUserVisibleHint(false) that replaceFragment applied when
                        // it was pushed.
                        fragment.setUserVisibleHint(true);
                    }
                }
            });
        }
        else
        {
            super.onBackPressed();
            Fragment fragment = getFragment();
            if (fragment != null)
            {
                fragment.setUserVisibleHint(true);
            }
        }
    }

    /**
     * Returns the fragment most recently attached to lp_container, or null when it is empty.
     */
    public Fragment getFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(R.id.lp_container);
    }

    /**
     * The new fragment is added on top of the current one rather than replacing it, and it reuses
     * a back stack state when one already holds a fragment of the same class.
     */
    public void replaceFragment(Fragment fragment, boolean addCallerToBackStack)
    {
        // The class name serves as both the fragment tag and the back stack entry name, so entries
        // are matched per fragment class, not per instance.
        String fragmentTag = fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        Fragment oldFragment = manager.findFragmentById(R.id.lp_container);

        // The pending transaction is recorded under the caller's class name, and the caller is
        // marked not visible while covered.
        if (oldFragment != null && addCallerToBackStack)
        {
            ft.addToBackStack(oldFragment.getClass().getName());
            oldFragment.setUserVisibleHint(false);
        }

        // Pops right away, before commit, every entry above the newest one named after this class;
        // it returns true only if something was popped, and then the passed instance is never
        // added.
        boolean fragmentPopped = manager.popBackStackImmediate(fragmentTag, 0);

        // Example: map pushed a detail (entry "…LiveParkingMapFragment"); asking for the map again
        // finds that entry, so the existing map is reused.
        if (!fragmentPopped) //fragment not in back stack, create it.
        {
            ft.add(R.id.lp_container, fragment, fragmentTag);
        }
        else
        {
            Fragment shownFragment = getFragment();
            if (shownFragment != null)
            {
                shownFragment.setUserVisibleHint(true);
            }
        }

        // commit() is asynchronous; the new fragment is in the container only after the
        // transaction runs.
        ft.commit();
    }

    public Fragment getInitialFragment()
    {
        // A new map fragment instance is created on each call.
        return LiveParkingMapFragment.newInstance();
    }

    private void loadFragment()
    {
        // With GPS on, the map load waits for the location task to report through processFinish;
        // with GPS off it happens immediately.
        if(isGPSEnable())
        {
            CurrentLocationTask asyncTask = new CurrentLocationTask(this);
            asyncTask.execute();
        }
        else
        {
            // The stored location is cleared, so the map loads with no current position.
            setCurrentLocation(null);
            replaceFragment(getInitialFragment(), false);
        }
    }

    public Toolbar getToolbar()
    {
        return toolbar;
    }

    public Toolbar getFragmentToolbar()
    {
        return fragmentToolbar;
    }

    public Parking getParking()
    {
        return parking;
    }

    public void setParking(Parking parking)
    {
        this.parking = parking;
    }

    public String getAutoCompleteText()
    {
        return autoCompleteText;
    }

    public void setAutoCompleteText(String autoCompleteText)
    {
        this.autoCompleteText = autoCompleteText;
    }

    public LatLng getCurrentLocation()
    {
        return currentLocation;
    }

    public void setCurrentLocation(LatLng currentLocation)
    {
        this.currentLocation = currentLocation;
    }


    public void hideKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a view attached to a window; flag 0 hides the keyboard unconditionally.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Check GPS
     * @return true/false
     */
    public boolean isGPSEnable()
    {
        // Only the GPS provider is checked, so network-only location still counts as disabled
        // here.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    //this is for CurrentLocationTask callback
    @Override
    public void processFinish(LatLng latLng)
    {
        // The location is stored even while paused, so the deferred load in onResume sees it.
        setCurrentLocation(latLng);
        if (isActivityResumed)
        {
            replaceFragment(getInitialFragment(), false);
        }
        else
        {
            // the transaction waits for onResume
            hasInitialFragmentToBeLoaded = true;
        }
    }

    @Override
    protected void onDestroy() {
        SearchableFragment.cleanUp();
        super.onDestroy();
    }
}

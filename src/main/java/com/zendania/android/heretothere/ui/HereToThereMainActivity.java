/*
 * Entry activity that reads the club id, membership number and customer key from its launch
 * intent, hands them to HereToThere and IAWebServicesUtils, then shows the destinations fragment
 * and asks for contacts and location permissions. The work begins on the first onResume, guarded
 * by activityHasStarted, so it runs once per instance after the network and location check.
 * Missing credentials show a dialog whose OK button finishes the activity. onDestroy calls
 * DestinationApiManager.cleanUp.
 */
package com.zendania.android.heretothere.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.zendania.android.heretothere.HereToThere;
import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.util.LocationProviderWrapper;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;
import com.zendania.android.lib.utils.services.ServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class HereToThereMainActivity extends HereToThereBaseActivity {

    /**
     * Static, so values from an earlier launch remain when a later intent lacks EXTRA_CUSTKEY.
     */
    private static String clubId = null;
    private static String membershipId = null;
    private static String custKey = null;

    private static final int MULTI_PERMISSIONS_REQUEST_CODE = 2;

    /**
     * Limits checkDriverStatusAndProceed to the first onResume of this instance.
     */
    private boolean activityHasStarted = false;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.htt_main_activity);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
    }

    private void checkDriverStatusAndProceed(){
        final Intent mainIntent = getIntent();
        // The three extras are read together only when the customer key extra is present;
        // otherwise the static values stay as they were.
        if(mainIntent.hasExtra("EXTRA_CUSTKEY")) {
            clubId = mainIntent.getStringExtra("EXTRA_CLUB_ID");
            membershipId = mainIntent.getStringExtra("EXTRA_MEMBERSHIP_NUMBER");
            custKey = mainIntent.getStringExtra("EXTRA_CUSTKEY");
        }
        // All three values must be non-empty, else the user is told to log in and the activity
        // ends on OK.
        if(TextUtils.isEmpty(custKey) || TextUtils.isEmpty(clubId) || TextUtils.isEmpty(membershipId) ){
            showInvalidUserOrErrorDialog(getString(R.string.htt_invalid_user), getString(R.string.htt_must_login_msg));
        } else {
            HereToThere.setCustKey(custKey);
            if(IAWebServicesUtils.getInstance(this) != null){
                IAWebServicesUtils.getInstance(this).setCurrentClubId(clubId);
                IAWebServicesUtils.getInstance(this).setCurrentMembershipId(membershipId);
            }

            startHereToThere();
        }
    }

    private void startHereToThere(){
        // The progress bar is hidden only on this path; with invalid credentials it stays visible
        // behind the dialog.
        progressBar.setVisibility(View.GONE);
        LocationProviderWrapper.init(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adds the fragment only when the container is empty, so one restored by the fragment
        // manager is not duplicated; commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        if(fragmentManager.findFragmentById(R.id.htt_main_activity_fragment_container) == null) {
            fragmentManager.beginTransaction().add(R.id.htt_main_activity_fragment_container, new HubSpokeDestinationsFragment()).commitAllowingStateLoss();
        }

        setHeader(getString(R.string.htt_header_main_activity),R.drawable.htt_main_screen_header_icon);
        requestRequiredPermissions();
    }

    public void showInvalidUserOrErrorDialog(String title, String message){
        // Skips the dialog when the activity is already finishing.
        if(!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }
    /**
     * Runtime permissions exist only from API 23, so older versions request nothing; on 23 and
     * later only the permissions not yet granted are asked for, together in one request with code
     * 2.
     */
    private void requestRequiredPermissions() {

        List<String> requiredPermissionsList = new ArrayList<>();

        if(Build.VERSION.SDK_INT >= 23 && getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, getPackageName()) != PackageManager.PERMISSION_GRANTED)
        {
            requiredPermissionsList.add(Manifest.permission.READ_CONTACTS);
        }

        if(Build.VERSION.SDK_INT >= 23 && getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED)
        {
            requiredPermissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (requiredPermissionsList.size() > 0 && Build.VERSION.SDK_INT >= 23) {
            String[] requiredPermissionsStringArray = requiredPermissionsList.toArray(new String[0]);

            requestPermissions(requiredPermissionsStringArray, MULTI_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Runs on every resume, before the one-time start check.
        ServiceUtil.ensureNetworkAndLocationAvailability(this);
        if(!activityHasStarted){
            activityHasStarted = true;
            checkDriverStatusAndProceed();
        }
    }

    @Override
    protected void onDestroy() {

        DestinationApiManager.cleanUp();

        super.onDestroy();


    }
}

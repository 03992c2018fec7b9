/*
 * Gives the screens that extend it an injected event bus and connection helper, a white action bar
 * with home enabled, Icepick state restore and view binding. The bus is registered in onResume and
 * unregistered in onPause, so bus delivery can only happen while the screen is resumed. Unlike
 * BaseActivity, injection runs at the end of onCreate, the home button returns to CardsHome
 * instead of finishing, and maps are initialised on every resume without checking club data.
 */
package com.jalrazo.android.discounts.ui.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import butterknife.Views;

import com.jalrazo.android.common.location.AAALocationUtils;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.controller.CardsHome;
import com.jalrazo.android.discounts.push.PushDialogMessage;
import com.jalrazo.android.discounts.service.DownloadClubConfiguration;
import com.jalrazo.android.discounts.service.DownloadIonicConfiguration;
import com.jalrazo.android.discounts.service.SatelliteAppTask;
import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.foresee.sdk.ForeSee;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import icepick.Icepick;

import javax.inject.Inject;

public abstract class BaseFragmentActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;String TAG = BaseFragmentActivity.class.getSimpleName();
    SharedPreferences.Editor sharedPreferencesEditor;
    /**
     * Null until Injector.inject runs at the end of onCreate; it is first used in onResume.
     */
    @Inject
    protected Bus mBus;
    @Inject
    protected ConnectionUtils mConnectionUtils;

    // download club configuration
    private DownloadClubConfiguration downloadClubConfiguration;

    // download club Ionic configuration
    private DownloadIonicConfiguration downloadIonicConfiguration;

    // SatelliteTask
    private SatelliteAppTask satelliteAppTask;
    Boolean isSatelliteTaskRunning;

    private String clubCode = "";
    private String postalCode = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication
                .getInstance());
        sharedPreferencesEditor = PreferenceManager
                .getDefaultSharedPreferences(BaseApplication.getInstance()).edit();

        ActionBar actionBar = getSupportActionBar();
        // Styling is skipped when the theme provides no action bar. Only the home button is
        // enabled here, not the up indicator.
        if (null != actionBar) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            actionBar.setIcon(R.drawable.aaa_home);

            actionBar.setHomeButtonEnabled(true);
        }
        Icepick.restoreInstanceState(this, savedInstanceState);

        // Runs after super.onCreate, so mBus and mConnectionUtils are still null while the
        // framework does its create work.
        Injector.inject(this);
    }

 /**
  * Asks the user whether to open the Intent carried by a PushDialogMessage posted on the bus. The
  * dialog cannot be cancelled, so it closes only through Show, which starts that Intent, or
  * through Ignore.
  */
 @Subscribe
    public void onEvent(final PushDialogMessage event){
        final Intent etPushDialogIntent = event.getIntent();
        String etPushDialogMessage = event.getEtPushDialogMessage();

        final MaterialDialog.Builder pushNotificationDialog = new MaterialDialog.Builder(this)
                .title("AAA Mobile")
                .content(etPushDialogMessage)
                .cancelable(false)
                .positiveText("Show")
                .negativeText("Ignore")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog pushNotificationDialog) {
                        pushNotificationDialog.dismiss();
                        Intent launchIntent = etPushDialogIntent;
                        startActivity(launchIntent);
                    }

                    @Override
                    public void onNegative(MaterialDialog pushNotificationDialog) {
                        pushNotificationDialog.dismiss();
                    }
                });

        pushNotificationDialog.build();
        pushNotificationDialog.show();


    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with register in onResume, so this activity receives bus events only while it is
        // in the foreground.
        mBus.unregister(this);
        Log.d("TAG", "BASEFRAGMENTActivity onPause BUS is : " + mBus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBus.register(this);
        Log.d("TAG", "BASEFRAGMENTActivity onResume BUS is : " + mBus);

        //ForeSee - Check for survey.
        ForeSee.checkIfEligibleForSurvey();

        // Any failure in map setup is logged and swallowed, so onResume still completes.
        try{
            BaseApplication.getInstance().initAAAMaps();
        }catch (Exception e) {
            Log.d("BaseFragmentActivy.java", "AAA Maps initAAAMaps() Exception " + e);
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    public void setContentView(final int layoutResId) {
        super.setContentView(layoutResId);
        // Binds annotated views once the layout exists. Only this int overload of setContentView
        // does the binding.
        Views.inject(this);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP removes the activities above an existing CardsHome in the task, and
                // SINGLE_TOP reuses that instance instead of creating a new one.
                Intent homeIntent = new Intent(this, CardsHome.class);
                homeIntent
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeIntent);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Beyond the super call, resultCode and data are ignored. Only request code 9000, with
        // Play services now available, triggers the hook.
        if (requestCode == AAALocationUtils.CONNECTION_FAILURE_RESOLUTION_REQUEST
                && GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS ){
            onGooglePlayServicesAvailable();
        }
    }

    /**
     * Empty hook for subclasses, called from onActivityResult once Play services is available.
     */
    protected void onGooglePlayServicesAvailable(){}

    /**
     * Each concrete screen supplies this string; nothing in this class reads it.
     */
    protected abstract String getPageName();

}

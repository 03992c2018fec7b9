/*
 * Supplies shared behaviour for the screens that extend it: an injected event bus and connection
 * helper, a white action bar with home enabled, slide transitions, a reusable loading dialog, and
 * Icepick state saving. The bus is registered in onResume and unregistered in onPause, so bus
 * delivery to the push-message handler can only happen while the screen is in the foreground.
 * onResume also runs a survey check, and it initialises maps when the user's club has both a code
 * and a postal code. Subclasses supply getPageName and may override onGooglePlayServicesAvailable.
 */
package com.jalrazo.android.discounts.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import butterknife.Views;

import com.jalrazo.android.common.location.AAALocationUtils;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.push.PushDialogMessage;
import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.jalrazo.android.discounts.util.Log;
import com.afollestad.materialdialogs.MaterialDialog;
import com.foresee.sdk.ForeSee;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import icepick.Icepick;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    String TAG = BaseActivity.class.getSimpleName();
    SharedPreferences.Editor sharedPreferencesEditor;

    /**
     * Set by Injector.inject in onCreate through BaseActivity$$InjectAdapter. It must be non-null
     * by onResume, which registers on it.
     */
    @Inject protected Bus mBus;
    @Inject protected ConnectionUtils mConnectionUtils;

    /**
     * Created lazily by the first showLoadingDialog call and reused for the life of the activity.
     */
    protected MaterialDialog progressDialog;

    protected BaseApplication app;
    //==============================================================================================
    //CLASS LIFECYCLE METHODS
    //==============================================================================================

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Fills mBus and mConnectionUtils before super.onCreate, so both are set before the rest
        // of this method runs.
        Injector.inject(this);

        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();

        // Slides this screen in from the right while the previous one holds still. onPause pairs
        // it with the reverse exit animation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);

        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar returns null when the theme has no action bar, and in that case all
        // styling is skipped.
        if (null != actionBar) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            actionBar.setIcon(R.drawable.aaa_home);

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        app = (BaseApplication) getApplication();
        // Restores Icepick @State fields, which onSaveInstanceState writes into the bundle.
        Icepick.restoreInstanceState(this, savedInstanceState);

        Injector.inject(this);

        Log.d("Tag", "BaseActivity onCreate was TRIGGERED!!");
    }

 /**
  * Shows a dialog for a PushDialogMessage posted on the bus, asking the user whether to open the
  * Intent that the event carries.
  */
 @Subscribe
    public void onEvent(final PushDialogMessage event){
        final Intent etPushDialogIntent = event.getIntent();
        String etPushDialogMessage = event.getEtPushDialogMessage();

        // The dialog is not cancelable, so back or an outside touch cannot close it; only Show or
        // Ignore does. Show also starts the event's Intent.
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


    /**
     * Builds the dialog once, and messageResource is read only on that first build, so later calls
     * reuse the original text. For example, showLoadingDialog(A), then hideLoadingDialog, then
     * showLoadingDialog(B) displays A again. A call while the dialog is already showing does
     * nothing.
     */
    protected void showLoadingDialog(final int messageResource) {
        if (progressDialog == null){
            progressDialog = new MaterialDialog.Builder(this)
                    .title(R.string.app_name)
                    .progress(true, 0)
                    .cancelable(false)
                    .keyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                            // Back dismisses the dialog even though it is built with
                            // cancelable(false). Returning false leaves the key event unconsumed.
                            if (KeyEvent.KEYCODE_BACK == keyCode) {
                                dialog.dismiss();
                            }
                            return false;
                        }
                    })
                    .content(messageResource)
                    .build();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever built or it is already hidden.
     */
    protected void hideLoadingDialog(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy(){
        // Dismisses any visible loading dialog before the activity's window goes away.
        hideLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);

        // Paired with register in onResume, so bus events stop reaching this activity once it
        // leaves the foreground.
        mBus.unregister(this);

        android.util.Log.d("TAG", "BASEFRAGMENT onPause BUS is : " + mBus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBus.register(this);

        android.util.Log.d("TAG", "BASEFRAGMENT onResume BUS is : " + mBus);

        //ForeSee - Check for survey.
        ForeSee.checkIfEligibleForSurvey();

        // getClub() is dereferenced directly here. Maps are initialised only when both the club
        // code and the postal code are non-null.
        String userClubcode = User.getInstance(getApplicationContext()).getClub().getClubcode();
        String getPostalCode = User.getInstance(getApplicationContext()).getClub().getPostalCode();

        if(userClubcode != null && getPostalCode != null){
            android.util.Log.d("BaseActivity.java", "AAAMaps onResume() initAAAMaps() - userClubcode: " + userClubcode
                    + " getPostalCode: " +   getPostalCode);

            // Any exception from map setup is logged and swallowed, so it cannot abort onResume.
            try{
                BaseApplication.getInstance().initAAAMaps();
            }catch (Exception e) {
                android.util.Log.d("BaseActivity.java", "AAA Maps initAAAMaps() Exception " + e);
            }
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
    }


    //==============================================================================================
    //CLASS INTERNAL METHODS
    //==============================================================================================

    @Override
    public void setContentView(final int layoutResId) {
        super.setContentView(layoutResId);
        // Binds annotated view fields after the layout is inflated. Only this int overload of
        // setContentView does the binding.
        Views.inject(this);

    }


    //==============================================================================================
    //EVENT LISTENERS
    //==============================================================================================

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home/up closes this screen with finish() rather than starting a parent activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes Icepick @State fields after the framework has saved its own view state.
        Icepick.saveInstanceState(this, outState);
    }

    //==============================================================================================
    //ADDITIONAL METHODS
    //==============================================================================================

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
     * Empty hook that subclasses override to react when onActivityResult finds Play services
     * available.
     */
    protected void onGooglePlayServicesAvailable(){}

    /**
     * Each concrete screen supplies this string; nothing in this class reads it.
     */
    protected abstract String getPageName();

}

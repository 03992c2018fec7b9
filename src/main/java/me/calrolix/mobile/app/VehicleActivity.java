/*
 * Runs the VIN-entry screen: it checks a typed or prefilled VIN, looks the vehicle up, asks the
 * user to confirm it, then creates a claim and opens the camera screen. Control passes from the
 * submit click through validateVIN and submitVIN to mVehicleCallback. Its success shows
 * VinConfirmDialog, whose positive button runs mInitiateClaim, which hands its result to
 * mNewClaimCallback. Both requests share mProgressDialog: each runnable shows it before calling
 * the API and the matching callback dismisses it. The event bus registration is paired across
 * onStart and onStop.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Provider;
import me.calrolix.mobile.sdk.model.CalrolixException;
import me.calrolix.mobile.sdk.model.Vehicle;
import me.calrolix.mobile.sdk.photos.PhotoIntentBuilder;

import timber.log.Timber;

public class VehicleActivity extends AbstractHeaderActivity {

    private EditText mVinEditText;
    private TextView mVinSubmit;
    /**
     * Replaced each time a request starts and dismissed by that request's callback, so only the
     * latest dialog is held.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set only by a successful vehicle lookup and read by mInitiateClaim after the user confirms.
     */
    private Vehicle mVehicle;
    /**
     * Created on the first claim attempt and kept for retries, which reuse the same object.
     */
    private Claim mClaim;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ss_vehicle_activity_title );
        setContentView(R.layout.ss_activity_vehicle);
        mActionBarLeft.setText(R.string.ss_vehicle_activity_cancel);
        mActionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mVinEditText = (EditText) findViewById(R.id.vehicle_vin_edit);
        mVinSubmit = (TextView) findViewById(R.id.vehicle_vin_submit);
        // Stays disabled until the text watcher sees exactly 17 characters.
        mVinSubmit.setEnabled(false);

        // Attached before the prefill below, so a prefilled 17-character VIN enables the submit
        // button straight away.
        mVinEditText.addTextChangedListener(watcher);

        mVinSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uppercasing rewrites the field before validation, so Vehicle.validate sees
                // uppercase letters; the rewrite fires the watcher again.
                mVinEditText.setText(mVinEditText.getText().toString().toUpperCase());
                // validateVIN shows its own error dialog when it rejects the text, so a false
                // result needs no further handling here.
                if (validateVIN()) {
                    CalrolixManager.getInstance().trackEvent("clicked_submit_vin_button");
                    submitVIN.run();
                }
            }
        });

        // Prefill VIN if provided.
        String vin = getIntent().getStringExtra(CalrolixData.EXTRA_VIN_NUMBER);
        if (!TextUtils.isEmpty(vin)) {
            mVinEditText.setText(vin);
        }

        setLeftActionBarItem(R.string.ss_back_to_host, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalrolixManager.getInstance().postEvent(new BackToHostEvent());
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Enables submit only at exactly 17 characters, so 16 or 18 disables it again.
            mVinSubmit.setEnabled(mVinEditText.getText().length() == 17);
        }
    };
    /**
     * Shared by the submit button and the Retry button of the lookup error dialog, so each retry
     * sends the field's current text again.
     */
    private Runnable submitVIN = new Runnable() {
        @Override
        public void run() {
            mProgressDialog = ProgressDialog.show(getSupportFragmentManager(), R.string.ss_vehicle_checking_vin);
            CalrolixManager.getInstance().api().getVehicle(mVinEditText.getText().toString(), Vehicle.EntryMode.MANUAL, mVehicleCallback);
            CalrolixManager.getInstance().hideKeyboard(mVinEditText);
        }
    };

    private CalrolixCallback<Vehicle> mVehicleCallback = new CalrolixCallback<Vehicle>() {
        @Override
        protected FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        public void onSuccess(Vehicle aResult) {
            mProgressDialog.dismiss();
            Timber.d("Vehicle Okay!");
            CalrolixManager.getInstance().trackEvent("submitted_vin_successfully");
            mVehicle = aResult;
            // The confirm dialog's positive button starts claim creation with the vehicle just
            // stored.
            VinConfirmDialog.show(getSupportFragmentManager(), mVehicle, mInitiateClaim);
        }

        @Override
        public void onCalrolixException(final CalrolixException aError) {
            Timber.d("mVehicle error");
            mProgressDialog.dismiss();
            // A 201 status gets the plain error dialog with no retry; any other failure gets a
            // dialog whose Retry reruns submitVIN.
            if (aError.getStatusCode() == 201) {
                CalrolixManager.getInstance().trackEvent("vin_submitted_unsuccessfully");
                showErrorDialog(mVinSubmit, aError);
            } else {
                // View.post queues the dialog on the UI thread's message queue instead of showing
                // it inside the callback.
                mVinSubmit.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorDialog.newInstance(aError)
                                .setPositiveButton(R.string.ss_retry, submitVIN)
                                .setPositiveShowArrow(false)
                                .show(getSupportFragmentManager());
                    }
                });
            }

        }
    };

    private Runnable mInitiateClaim = new Runnable() {
        @Override
        public void run() {
            Timber.d("INTIATE CLAIM");
            if (mClaim == null) {
                mClaim = new Claim();
            }

            // Stays null when no provider is set or the provider has no vehicle type, and is
            // passed to createClaim as null in that case.
            Long vehicleTypeId = null;
            Provider provider = CalrolixData.getProvider();
            if (provider != null && provider.vehicleType != null) {
                vehicleTypeId = provider.vehicleType.id;
            }

            mClaim.vehicle = mVehicle;
            mProgressDialog = ProgressDialog.show(getSupportFragmentManager(), R.string.ss_initiating_claim);
            CalrolixManager.getInstance().api()
                    .createClaim(CalrolixManager.getInstance().getAccountManager().getUser(), mVehicle, vehicleTypeId, mNewClaimCallback);
            CalrolixManager.getInstance().trackEvent("clicked_vin_confirmation_dialog");
        }
    };

    private CalrolixCallback<Claim> mNewClaimCallback = new CalrolixCallback<Claim>() {
        @Override
        protected FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        public void onSuccess(Claim aResult) {
            mProgressDialog.dismiss();
            Timber.d("INTIATE CLAIM");
            Timber.d(aResult.toString());

            long claimId = aResult.id;
            // For an id of 0 or less, nothing follows the dismissal and the user stays on this
            // screen.
            if (claimId > 0) {
                // Stores the new claim id under "resume" in the account preferences; apply writes
                // it in the background.
                CalrolixManager.getInstance().getAccountManager().prefs().edit().putLong("resume", claimId).apply();
                Provider provider = CalrolixData.getProvider();

                // no provider selected: redirect to Home Activity
                if (provider == null) {
                    // Without a provider there is no vehicle type or overlays to pass, so the user
                    // goes to the home screen with the claim id instead of the camera.
                    HomeActivity.redirectUser(VehicleActivity.this, claimId);
                } else {
                    PhotoIntentBuilder builder = new PhotoIntentBuilder(VehicleActivity.this)
                                                                            .forClass(CameraActivity.class)
                                                                            .withApiConfig(CalrolixManager.getInstance().getApiConfig())
                                                                            .withClaim(aResult)
                                                                            .withOverlays(provider.vehicleType != null ? provider.vehicleType.overlays : null)
                                                                            .withProvider(provider)
                                                                            .withUser(CalrolixManager.getInstance().getAccountManager().getUser());
                    startActivity(builder.build());
                    // Finishing here takes this screen off the back stack once the camera screen
                    // is started.
                    finish();
                }
            }
        }

        @Override
        public void onCalrolixException(final CalrolixException aError) {
            mProgressDialog.dismiss();
            // Shows at most one error dialog at a time; its Retry reruns mInitiateClaim with the
            // same mVehicle and mClaim.
            if (!isErrorDialogShown()) {
                mVinSubmit.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorDialog.newInstance(aError)
                                .setPositiveButton(R.string.ss_retry, mInitiateClaim)
                                .setPositiveShowArrow(false)
                                .show(getSupportFragmentManager());
                    }
                });
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        CalrolixManager.getInstance().getBus().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CalrolixManager.getInstance().trackEvent("vin_entry_screen_viewed");
    }

    /**
     * Checks in a fixed order: first any space character fails with the space message; then a
     * 17-character VIN that fails Vehicle.validate gets the letter message. Any other case returns
     * Vehicle.validate's result, so text of another length that fails validation returns false
     * with no dialog.
     */
    private boolean validateVIN() {
        String vin = mVinEditText.getText().toString();

        for (char c : vin.toCharArray()) {
            // isWhitespace catches tabs and line breaks, and isSpaceChar adds Unicode space
            // separators such as the no-break space, which isWhitespace excludes.
            if (Character.isWhitespace(c) || Character.isSpaceChar(c)) {
                ErrorDialog.newInstance(R.string.ss_vehicle_vin_edit_error_title, R.string.ss_vehicle_vin_error_space).show(getSupportFragmentManager());
                return false;
            }
        }

        boolean validLength = vin.length() == 17;
        boolean validLetters = Vehicle.validate(vin);

        if (validLength && !validLetters) {
            ErrorDialog.newInstance(R.string.ss_vehicle_vin_edit_error_title, R.string.ss_vehicle_vin_error_letter).show(getSupportFragmentManager());
            return false;
        }

        return validLetters;
    }

    @Override
    protected void onStop() {
        super.onStop();
        CalrolixManager.getInstance().getBus().unregister(this);
    }
}

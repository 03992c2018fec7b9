/*
 * Shows a claim's estimate status screen: it waits while photos upload and the estimate is
 * written, then reveals the estimate and sends the user on to settlement or rating. onResume
 * fetches the claim through mClaimFetch, and mClaimCallback stores the fresh Claim and posts
 * mViewUpdater. mViewUpdater either shows an EstimateDialog whose positive action calls
 * showEstimate or, while there is no estimate yet, tells the user it is not ready. Meanwhile
 * mPhotoChecker polls pending uploads every second and sets mPhotosUploading, which suppresses
 * that not-ready notice. The bus registration and polling started in onResume are undone in
 * onPause.
 */
package me.calrolix.mobile.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.Phone;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Photo;
import me.calrolix.mobile.sdk.model.Provider;
import me.calrolix.mobile.sdk.model.CalrolixException;
import me.calrolix.mobile.sdk.networking.CalrolixAPI;
import me.calrolix.mobile.sdk.photos.PhotoIntentBuilder;

import timber.log.Timber;

public class EstimateActivity extends AbstractHeaderActivity {
    public static final String TAG = EstimateActivity.class.getSimpleName();

    private View mNextButton, mSpinner, mAddPhotoButton;
    private TextView mHeader, mWaitTime, mNextButtonText;
    /**
     * Main-thread handler that schedules mPhotoChecker; it is created only in the normal setup
     * branch of onCreate.
     */
    private Handler mUpdateHandler;
    /**
     * Claim shown by this screen; it starts as the parcel from the launching intent and is
     * replaced by each successful fetch.
     */
    private Claim mClaim;
    /**
     * True while the last mPhotoChecker pass found uploads pending; mViewUpdater reads it to skip
     * the not-ready dialog while uploads are still running.
     */
    private boolean mPhotosUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mClaim = getIntent().getParcelableExtra(CalrolixData.EXTRA_CLAIM_PARCEL);
        // A claim parcel is mandatory; without it the activity throws rather than rendering an
        // empty screen.
        if (mClaim == null) throw new IllegalStateException("Claim Extra required!");

        // Once the rating view is recorded as seen in the account prefs, this screen is skipped:
        // the claim is forwarded to FinishedActivity and this activity finishes without inflating
        // its layout.
        if (CalrolixManager.getInstance().getAccountManager().prefs().getBoolean("rating_view_seen", false)) {
            Intent intent = new Intent(this, FinishedActivity.class);
            intent.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
            startActivity(intent);
            finish();
        } else {
            setTitle(R.string.ss_estimate_activity_title);
            setContentView(R.layout.ss_activity_estimate);
            setLeftActionBarItem(R.string.ss_back_to_host, mBackListener);

            mHeader = (TextView) findViewById(R.id.estimate_waiting_header);
            mSpinner = findViewById(R.id.estimate_waiting_spinner);
            mWaitTime = (TextView) findViewById(R.id.estimate_waiting_wait_time);
            mNextButton = findViewById(R.id.estimate_next_step_button);
            mNextButtonText = (TextView) findViewById(R.id.estimate_next_step_button_text);
            mAddPhotoButton = findViewById(R.id.estimate_add_photos);
            mAddPhotoButton.setOnClickListener(mAddPhotosListener);

            Phone phone = CalrolixData.getProviderPhone();
            TextView call = (TextView) findViewById(R.id.estimate_please_call);
            call.setText(getString(R.string.ss_estimate_writing_call, phone.getFormattedWithBrackets()));
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallHelpDialog.newInstance(mCallHelpScreen).show(getSupportFragmentManager());
                }
            });

            // Business hours are judged in US Central time, whatever the device zone is. For
            // example, 19:00 on a Tuesday (hour 19 >= 18) and 07:30 on a Monday (hour 7 <= 7) both
            // switch the wait text to the after-hours message, as does any hour on Saturday or
            // Sunday.
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("US/Central"));
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int day = cal.get(Calendar.DAY_OF_WEEK);

            // Outside business hours or on a weekend
            if (hour >= 18 || hour <= 7 || day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                mWaitTime.setText(getText(R.string.ss_estimate_writing_wait_time_after_hours));
            }

            mUpdateHandler = new Handler();

            // Shows the estimate at once only if one exists and its dialog type was already
            // acknowledged; otherwise the fetch in onResume leads to the dialog path through
            // mViewUpdater.
            if (mClaim.estimate != null && CalrolixManager.getInstance().hasSeenClaimDialog(EstimateDialog.getTypeFromOptions(mClaim))) {
                showEstimate();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A logged-out user cannot fetch the claim, so the screen closes instead.
        if (CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
            CalrolixManager.getInstance().getBus().register(this);

            // Returning with the camera extra skips one fetch; the extra is removed so that the
            // next resume fetches again.
            if (getIntent().hasExtra(CameraActivity.TAG)) {
                getIntent().removeExtra(CameraActivity.TAG);
            } else {
                mClaimFetch.run();
            }

            // Starts the upload poll right away; it reschedules itself while uploads remain.
            mUpdateHandler.post(mPhotoChecker);
            CalrolixManager.getInstance().setTopActivity(this);
            CalrolixAPI.retryFailedPhotos(EstimateActivity.this);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the self-reposting poll so it does not keep touching views while the activity is
        // paused.
        mUpdateHandler.removeCallbacks(mPhotoChecker);
        CalrolixManager.getInstance().getBus().unregister(this);
    }

    /**
     * Receives getClaim results. A success swaps in the new claim and hands the UI work to
     * mViewUpdater by posting it through the next button, so it runs on the UI thread.
     */
    private CalrolixCallback<Claim> mClaimCallback = new CalrolixCallback<Claim>() {
        @Override
        public void onSuccess(Claim aResult) {
            mClaim = aResult;
            mNextButton.post(mViewUpdater);
        }

        @Override
        protected FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        protected void onCalrolixException(CalrolixException aException) {
            // Avoids stacking error dialogs; the Retry button runs mClaimFetch again.
            if (!isErrorDialogShown()) {
                ErrorDialog.newInstance(aException)
                        .setPositiveButton(R.string.ss_retry, mClaimFetch)
                        .show(getSupportFragmentManager());
            }
        }

        @Override protected void onRetry() {
            mClaimFetch.run();
        }
    };

    /**
     * Reveals the estimate fragment when the claim allows viewing and sets up the next button from
     * the claim status. The add-photos button is hidden in every case, since the estimate is out.
     */
    private void showEstimate() {
        Timber.d("showEstimate()");

        if (mClaim.canViewEstimate) {
            EstimateFragment.newInstance(mClaim).show(getSupportFragmentManager());
            mActionBarTitle.setText(R.string.ss_estimate_view_title);
            mNextButton.setVisibility(View.VISIBLE);
            Claim.Status status = mClaim.getStatus();

            // A rated or finished claim, or one without settlement options, ends the flow. A RATED
            // claim closes the activity, while a FINISHED claim gets a button to the rating
            // screen. With options and any other status, the button opens settlement.
            if (Claim.Status.RATED == status || Claim.Status.FINISHED == status || !mClaim.estimate.settlementOptions.hasSettlementOptions()) {
                mNextButtonText.setText(R.string.ss_estimate_finish);

                if (mClaim.getStatus() == Claim.Status.RATED) {
                    finish();
                } else {
                    mNextButton.setOnClickListener(mGotoRatingView);
                }

            } else {
                if (mClaim.estimate.settlementOptions.hasSettlementOptions()) {
                    mNextButton.setOnClickListener(mGotoSettlementOptions);
                } else {
                    mNextButton.setVisibility(View.GONE);
                }
            }
        } else {
            // A claim whose estimate cannot be viewed gets no next step.
            mNextButton.setVisibility(View.GONE);
        }

        mAddPhotoButton.setVisibility(View.GONE);
    }

    private View.OnClickListener mAddPhotosListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CalrolixManager.getInstance().trackEvent("clicked_additional_photo_estimate_button");
            Provider p = CalrolixData.getProvider();
            PhotoIntentBuilder intentBuilder = new PhotoIntentBuilder(EstimateActivity.this)
                    .forClass(CameraActivity.class)
                    .withApiConfig(CalrolixManager.getInstance().getApiConfig())
                    .withClaim(mClaim)
                    .forAdditionalPhotos(p.additionalPhotosCount == null ? 3 : p.additionalPhotosCount)
                    .withProvider(p)
                    .withUser(CalrolixManager.getInstance().getAccountManager().getUser());

            startActivity(intentBuilder.build());
        }
    };

    /**
     * Shows the checking state, then requests the claim by id for the logged-in user; the result
     * lands in mClaimCallback. It is also the retry action of the error dialog.
     */
    private Runnable mClaimFetch = new Runnable() {
        public void run() {
            if (CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
                mHeader.setText(R.string.ss_estimate_header_checking);
                mSpinner.setVisibility(View.VISIBLE);
                mWaitTime.setVisibility(View.INVISIBLE);

                CalrolixManager.getInstance().api().getClaim(
                        CalrolixManager.getInstance().getAccountManager().getUser(),
                        mClaim.id,
                        mClaimCallback);
            } else {
                finish();
            }
        }
    };

    private Runnable mViewUpdater = new Runnable() {
        @Override
        public void run() {
            // Ignores claims without a positive id. With an estimate, newInstance returns null
            // when the dialog type was already seen, so the estimate shows directly; otherwise the
            // dialog's positive action records the type as seen and then shows the estimate.
            if (mClaim != null && mClaim.id > 0) {
                if (mClaim.estimate != null) {
                    final EstimateDialog dialog = EstimateDialog.newInstance(mClaim, getSupportFragmentManager());

                    if (dialog != null) {
                        dialog.setPositiveAction(new Runnable() {
                            @Override
                            public void run() {
                                CalrolixManager.getInstance().setSeenClaimDialog(dialog.getType());
                                showEstimate();
                            }
                        }).show(getSupportFragmentManager());

                        Timber.v("Showing: %s", dialog);
                    } else {
                        showEstimate();
                    }

                } else {
                    // No estimate yet: this logs the waiting view and sets the screen name used by
                    // the call-help dialog.
                    CalrolixManager.getInstance().trackEvent("waiting_for_estimate_screen_viewed");
                    mCallHelpScreen = "Waiting for Estimate";

                    // The not-ready notice appears only when no uploads are pending, since the
                    // header already reports uploading.
                    if (!mPhotosUploading) {
                        mNextButton.post(new Runnable() {
                            @Override
                            public void run() {
                                ErrorDialog.newInstance(R.string.ss_estimate_header_checking, R.string.ss_estimate_not_quite_ready)
                                        .setPositiveText(R.string.ss_ok)
                                        .show(getSupportFragmentManager());

                            }
                        });
                    }
                }
            }
        }
    };

    private View.OnClickListener mGotoSettlementOptions = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mClaim != null && mClaim.id > 0) {
                Intent intent = new Intent(EstimateActivity.this, SettlementActivity.class);
                intent.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
                // Passes this activity's TAG as a true extra alongside the claim.
                intent.putExtra(TAG, true);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener mGotoRatingView = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mClaim != null && mClaim.id > 0) {
                Intent intent = new Intent(EstimateActivity.this, RatingActivity.class);
                intent.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener mGotoFinishedView = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mClaim != null && mClaim.id > 0) {
                Intent intent = new Intent(EstimateActivity.this, FinishedActivity.class);
                intent.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
                startActivity(intent);
                EstimateActivity.this.finish();
            }
        }
    };

    /**
     * Polls pending uploads. A null or empty list restores the waiting header and wait time and
     * stops polling. Otherwise it shows the uploading header and spinner and posts itself again
     * after 1000 ms, until the list empties or onPause cancels it.
     */
    private Runnable mPhotoChecker = new Runnable() {
        @Override
        public void run() {
            ArrayList<Photo> pending = CalrolixAPI.getPhotosPendingUpload(EstimateActivity.this);
            if (pending == null || pending.size() == 0) {
                mPhotosUploading = false;
                mHeader.setText(R.string.ss_estimate_header_waiting);
                mSpinner.setVisibility(View.INVISIBLE);
                mWaitTime.setVisibility(View.VISIBLE);
            } else {
                mPhotosUploading = true;
                mHeader.setText(R.string.ss_estimate_header_uploading);
                mSpinner.setVisibility(View.VISIBLE);
                mWaitTime.setVisibility(View.INVISIBLE);
                mUpdateHandler.postDelayed(mPhotoChecker, 1000);
            }
        }
    };

    private View.OnClickListener mLogoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CalrolixManager.getInstance().getAccountManager().logout();
            HomeActivity.redirectUser(EstimateActivity.this, 0);
        }
    };

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Leaves the flow by posting BackToHostEvent on the shared bus; the activity does not
            // finish itself here.
            CalrolixManager.getInstance().postEvent(new BackToHostEvent());
        }
    };
}

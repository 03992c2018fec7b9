/*
 * Final screen after an Estimate is completed. It takes the Claim from the launching Intent, lays
 * out the result from the estimate's status and settlement options, and offers buttons to view or
 * email the Estimate, log out, or return to the host. Each onResume fetches the Claim again.
 * mClaimCallback stores the result and posts either mViewUpdater to redraw the page or, when the
 * user asked to see the Estimate, mViewEstimateFragment to push an EstimateFragment. mViewEstimate
 * carries that request from the button through fetchClaim to the callback.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.Phone;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Estimate;
import me.calrolix.mobile.sdk.model.Shop;
import me.calrolix.mobile.sdk.model.CalrolixException;

import timber.log.Timber;

/**
 * The Activity shown after the Estimate has been completed.
 */
public class FinishedActivity extends AbstractHeaderActivity {
    /** Copy of the Estimate. */
    private Estimate mEstimate;

    /**
     * Set by the view-estimate button and cleared when the fragment is shown. While it is true,
     * fetchClaim shows a progress dialog and the next successful fetch opens EstimateFragment
     * instead of redrawing the page.
     */
    private boolean mViewEstimate;
    
    /**
     * Starts as the Intent's Claim and is replaced by each successful fetch; mEstimate always
     * follows its estimate.
     */
    private Claim mClaim;

    /** Updates the screen from the current Claim. */
    private Runnable mViewUpdater = new Runnable() {
        // Runs directly from onCreate and again after each fetch that does not open the Estimate.
        @Override
        public void run() {
            // the default visibility is CHECK / DEPOSIT, but based on the information in the Estimate we can provide
            // better information
            Phone phoneNum = CalrolixData.getProviderPhone();
            // The status and settlement options decide which of the three layouts below is used.
            final String est_status = mClaim.estimate.status;
            // All three sections are made visible first, so each run starts from the same state
            // before its case hides what it doesn't need. The no-options case is tested first and
            // wins over every status: status booked with check, shop and eft all false still gets
            // the no-options copy.
            findViewById(R.id.finished_shop_details).setVisibility(View.VISIBLE);
            findViewById(R.id.finished_payout_copy).setVisibility(View.VISIBLE);
            findViewById(R.id.finished_call_us_header).setVisibility(View.VISIBLE);

            // no settlement options available
            if ((!mClaim.estimate.settlementOptions.check
                && !mClaim.estimate.settlementOptions.shop
                && !mClaim.estimate.settlementOptions.eft)
                || "closed_by_carrier".equals(est_status)) {
                // hide the shop details
                findViewById(R.id.finished_shop_details).setVisibility(View.GONE);

                final TextView copy = (TextView) findViewById(R.id.finished_main_copy);
                // This copy and the second copy below replace the default text used for a check or
                // deposit.
                copy.setText(R.string.ss_finished_no_opt_copy);

                final TextView copy2 = (TextView) findViewById(R.id.finished_payout_copy);
                // The second line of copy is formatted with the provider's details by
                // CalrolixData.
                copy2.setText(CalrolixData.formatWithProvider(FinishedActivity.this,
                    R.string.ss_finished_no_opt_copy2));

                findViewById(R.id.finished_call_us_header).setVisibility(View.GONE);
                // In this case the number shown is the carrier's rather than the provider's.
                phoneNum = CalrolixData.getCarrierPhone();

            // booking a shop
            } else if ("booked".equals(est_status)) {
                // hide the payout info
                findViewById(R.id.finished_payout_copy).setVisibility(View.GONE);

                // update the shop name / address
                final TextView name = (TextView) findViewById(R.id.finished_shop_name);
                final TextView addr = (TextView) findViewById(R.id.finished_shop_address);

                // The shop comes from mEstimate. If it is null, the name and address keep their
                // layout text.
                final Shop shop = mEstimate.shop;
                if (shop != null) {
                    name.setText(shop.name);
                    addr.setText(shop.address);
                }

            // check or deposit
            } else {
                // hide the shop details
                findViewById(R.id.finished_shop_details).setVisibility(View.GONE);

                final TextView copy = (TextView) findViewById(R.id.finished_main_copy);
                // Any status other than check, including unknown values, shows the deposit copy.
                if ("check".equals(est_status)) {
                    copy.setText(R.string.ss_finished_check_copy);
                } else {
                    copy.setText(R.string.ss_finished_deposit_copy);
                }
            }

            // The bracketed phone format is wrapped in an HTML u tag and rendered through
            // Html.fromHtml to appear underlined.
            final String underlined = String.format(Locale.US, "<u>%s</u>", phoneNum.getFormattedWithBrackets());
            final TextView phone = (TextView) findViewById(R.id.finished_phone_number);
            phone.setText(Html.fromHtml(underlined));

            // The raw number is captured for the call-help dialog, while the label shows the
            // bracketed form.
            final String ph = phoneNum.getPhone();
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallHelpDialog.newInstance("Finished Screen", ph).show(getSupportFragmentManager());
                }
            });
        }
    };

    /**
     * On success it hides the progress dialog, replaces mClaim and mEstimate, and posts one
     * runnable through mActionBarTitle.
     */
    private CalrolixCallback<Claim> mClaimCallback = new CalrolixCallback<Claim>() {
        @Override
        public void onSuccess(Claim aResult) {
            ProgressDialog.hide(getSupportFragmentManager());

            Timber.d("Claim: %s", aResult);

            mClaim = aResult;
            mEstimate = mClaim.estimate;

            if (mViewEstimate) {
                mActionBarTitle.post(mViewEstimateFragment);
            } else {
                // re-write the page
                mActionBarTitle.post(mViewUpdater);
            }
        }

        @Override
        protected FragmentManager getFragmentManager() {
            return FinishedActivity.this.getSupportFragmentManager();
        }

        @Override
        protected void onCalrolixException(CalrolixException aException) {
            // On error only the progress dialog is hidden. mViewEstimate stays true, so the next
            // successful fetch, such as the one in onResume, opens the Estimate.
            ProgressDialog.hide(getSupportFragmentManager());
        }
    };

    /** Action performed to go back. */
    private View.OnClickListener mActionbarLeftButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener mFinishedViewEstimateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CalrolixManager.getInstance().trackEvent("view_estimate_button_clicked");

            // The guard stops repeated taps from starting more fetches while a view request is
            // pending.
            if (!mViewEstimate) {
                mViewEstimate = true;
                fetchClaim();
            }
        }
    };

    private View.OnClickListener mFinishedEmailEstimateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CalrolixManager.getInstance().trackEvent("email_estimate_button_clicked");
            emailEstimate();
        }
    };

    private Runnable mViewEstimateFragment = new Runnable() {
        @Override
        public void run() {
            // Cleared first so later fetches go back to redrawing the page.
            mViewEstimate = false;

            // The fragment is added to the back stack so Back pops it. commitAllowingStateLoss
            // lets this posted callback commit even after the activity's state has been saved.
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.finished_estimate_container, EstimateFragment.newInstance(mClaim))
                .addToBackStack(null)
                .commitAllowingStateLoss();
        }
    };

    private View.OnClickListener mLogoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs out, then sends the same back-to-host event as the left action bar item.
            CalrolixManager.getInstance().getAccountManager().logout();
            // boom goodbye
            CalrolixManager.getInstance().postEvent(new BackToHostEvent());
        }
    };

    private View.OnClickListener mBackToHostClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CalrolixManager.getInstance().postEvent(new BackToHostEvent());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.ss_finished_title);
        setContentView(R.layout.ss_activity_finished);

        CalrolixManager.getInstance().trackEvent("finished_screen_viewed");

        // A Claim in the Intent extras is required; without one the activity fails here.
        mClaim = getIntent().getParcelableExtra(CalrolixData.EXTRA_CLAIM_PARCEL);
        if (mClaim == null) {
            throw new IllegalStateException("Claim must be provided.");
        }

        mEstimate = mClaim.estimate;

        setLeftActionBarItem(R.string.ss_back_to_host, mBackToHostClickListener);

        findViewById(R.id.finished_view_estimate_button).setOnClickListener(mFinishedViewEstimateListener);
        findViewById(R.id.finished_email_estimate_button).setOnClickListener(mFinishedEmailEstimateListener);
        findViewById(R.id.finished_logout_button).setOnClickListener(mLogoutListener);

        // fire for first view
        mViewUpdater.run();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration is paired with the unregister in onPause.
        CalrolixManager.getInstance ().getBus ().register (this);

        // Fetching on every resume keeps the screen in step with the server's current Claim.
        fetchClaim();
    }

    /**
     * Uses mClaim.id for the request. If the user is not logged in, it redirects through
     * HomeActivity and fetches nothing.
     */
    private void fetchClaim() {
        if (CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
            if (mViewEstimate) {
                ProgressDialog.newInstance(R.string.ss_please_wait).show(getSupportFragmentManager());
            }

            CalrolixManager.getInstance().api().getClaim(
                CalrolixManager.getInstance().getAccountManager().getUser(), mClaim.id, mClaimCallback);
        } else {
            HomeActivity.redirectUser(this, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        CalrolixManager.getInstance ().getBus ().unregister (this);
    }

    private void emailEstimate() {
        CalrolixManager.getInstance().getAccountManager().getUser();
        // Opens the email dialog for the current mEstimate and shows the sent toast when its
        // positive action runs.
        EmailEstimateDialog.newInstance(mEstimate).setPositiveAction(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FinishedActivity.this, R.string.ss_email_sent, Toast.LENGTH_LONG).show();
            }
        })
        .show(getSupportFragmentManager());
    }
}

/*
 * Hosts a payout form, either direct deposit or check request, chosen by the EXTRA_TYPE intent
 * extra. It also needs a Claim parcel extra. onCreate places a PayoutFragment built from the claim
 * and type. The fragment reports whether its input is valid through onEdit, which turns the submit
 * button on or off. Tapping submit logs an event and hands the request to the fragment's
 * performRequest. The activity is registered on the event bus only while resumed.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;

public class PayoutActivity extends AbstractHeaderActivity implements PayoutFragment.Callbacks {

    public static final String EXTRA_TYPE = PayoutActivity.class.getCanonicalName().concat(".TYPE");
    public static final int TYPE_DEPOSIT = 0;
    public static final int TYPE_CHECK = 1;

    private PayoutFragment mFragment;
    private View mSubmitButton;
    private TextView mSubmitText;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The default of -1 means a missing extra falls to the default branch, which throws; only
        // 0 and 1 pass.
        mType = getIntent().getIntExtra(EXTRA_TYPE, -1);

        switch (mType) {

            case TYPE_DEPOSIT:
            case TYPE_CHECK:
                // Both payout types need the claim, and a missing one throws before any layout is
                // set.
                Claim claim = getIntent().getParcelableExtra(CalrolixData.EXTRA_CLAIM_PARCEL);
                if (null == claim) {
                    throw new IllegalStateException("Claim Extra required!");
                }
                // The deposit title is set for both types; the check branch below then overwrites
                // the title and the submit label.
                setTitle(R.string.ss_payout_deposit_title);
                setContentView(R.layout.ss_activity_payout);
                mActionBarTitle.setTextSize(mActionBarTitle.getTextSize() * 0.25f);
                mSubmitText = (TextView) findViewById(R.id.payout_submit_button_text);
                mSubmitButton = findViewById(R.id.payout_submit_button);
                mSubmitButton.setOnClickListener(mSubmitListener);
                // Submit stays disabled until the fragment reports valid input through onEdit.
                mSubmitButton.setEnabled(false);
                mSubmitText.setEnabled(false);

                if (mType == TYPE_CHECK) {
                    mActionBarTitle.setText(R.string.ss_payout_check_title);
                    mSubmitText.setText(R.string.ss_payout_check_submit);
                }

                // The fragment returned by show is kept so the submit listener can call
                // performRequest on it.
                mFragment = PayoutFragment.newInstance(claim, mType)
                        .show(getSupportFragmentManager(), R.id.payout_fragment_container);
                setLeftActionBarItem(R.string.ss_back, backPressed);
                break;
            default:
                throw new IllegalStateException("PayoutActivity must specify EXTRA_TYPE");
        }
    }

    @Override
    protected void onResume () {

        super.onResume();
        CalrolixManager.getInstance().getBus().register(this);
        // onCreate allows only 0 or 1, so any type other than check here is deposit.
        if (mType == TYPE_CHECK) {
            CalrolixManager.getInstance().trackEvent("request_check_screen_viewed");
        } else {
            CalrolixManager.getInstance().trackEvent("direct_deposit_screen_viewed");
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        CalrolixManager.getInstance().getBus().unregister(this);
    }

    private View.OnClickListener backPressed = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener mSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mType == TYPE_CHECK) {
                CalrolixManager.getInstance().trackEvent("request_check_button_clicked");
            } else {
                CalrolixManager.getInstance().trackEvent("direct_deposit_button_clicked");
            }
            mFragment.performRequest();
        }
    };

    /**
     * Called by the fragment with its validity; the button and its label are kept in the same
     * enabled state.
     */
    @Override
    public void onEdit(boolean aIsValid) {

        mSubmitButton.setEnabled(aIsValid);
        mSubmitText.setEnabled(aIsValid);
    }

    private Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {

            ProgressDialog.newInstance(R.string.ss_payout_submitting_request)
                    .show(getSupportFragmentManager());

        }
    };

    private Runnable mHideProgress = new Runnable() {
        @Override
        public void run() {

            ProgressDialog.hide(getSupportFragmentManager());
        }
    };

    /**
     * Each helper cancels the opposite pending runnable before posting its own, so the last
     * request wins. For example, if show is followed quickly by hide, hide removes the queued show
     * and only the hide runs on the UI thread.
     */
    private void showProgressDialog() {

        mSubmitButton.removeCallbacks(mHideProgress);
        mSubmitButton.post(mShowProgress);
    }

    private void hideProgressDialog() {

        mSubmitButton.removeCallbacks(mShowProgress);
        mSubmitButton.post(mHideProgress);
    }

}

/*
 * Shows the payout amount and mailing address from the estimate held by PayoutFragment, and
 * submits a check payout request. If the address is incomplete, it opens EditAddressDialog at
 * once. It also opens that dialog whenever the edit button is tapped. mAddressUpdater redraws both
 * address lines and reports completeness through notifyEdit. onUserAddressChanged swaps in the
 * edited estimate and re-runs the updater. performRequest shows progress and calls the API. On
 * success the callback redirects home; on failure it hides progress and offers a retry.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Estimate;
import me.calrolix.mobile.sdk.model.CalrolixException;

public class PayoutCheckFragment extends PayoutFragment implements EditAddressDialog.AddressChangeListener {

    /**
     * Renders as city, state and zip, with two spaces before the zip; for example "Austin", "TX",
     * "78701" gives "Austin, TX  78701".
     */
    private static final String ADDRESS_2_FORMAT = "%s, %s  %s";
    private TextView mAddress1;
    private TextView mAddress2;
    private TextView mPayoutAmount;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ss_fragment_payout_check, container, false);

        mAddress1 = (TextView) view.findViewById(R.id.payout_check_address_1);
        mAddress2 = (TextView) view.findViewById(R.id.payout_check_address_2);
        mPayoutAmount = (TextView) view.findViewById(R.id.payout_amount);

        // Without an estimate, no amount or address is filled in and no edit dialog opens; only
        // the edit listener is attached.
        if (mEstimate != null) {
            mPayoutAmount.setText(getString(R.string.ss_estimate_total_format, mEstimate.amount));
            mAddressUpdater.run();

            if (!isAddressOkay()) {
                // This fragment implements the dialog's address-change listener and is set as its
                // target, so the edited address comes back through onUserAddressChanged.
                EditAddressDialog dialog = EditAddressDialog.newInstance(mEstimate);
                dialog.setTargetFragment(this);
                dialog.addToBackStack(false);
                dialog.show(getFragmentManager());
            }
        }

        view.findViewById(R.id.payout_check_edit_address).setOnClickListener(mEditListener);

        return view;
    }

    private boolean isAddressOkay() {

        return !TextUtils.isEmpty(mEstimate.address1)
                && !TextUtils.isEmpty(mEstimate.city)
                && !TextUtils.isEmpty(mEstimate.state)
                && !TextUtils.isEmpty(mEstimate.zip_code);
    }

    private Runnable  mAddressUpdater = new Runnable() {
        @Override
        public void run() {
            mAddress1.setText(mEstimate.address1);

            // Null parts become "" so that String.format does not print the word null in the
            // second line.
            String city = TextUtils.isEmpty(mEstimate.city) ? "" : mEstimate.city;
            String state = TextUtils.isEmpty(mEstimate.state) ? "" : mEstimate.state;
            String zip = TextUtils.isEmpty(mEstimate.zip_code) ? "" : mEstimate.zip_code;
            mAddress2.setText(String.format(ADDRESS_2_FORMAT,
                    city,
                    state,
                    zip));

            // Each redraw also reports whether the address is complete, so submit availability
            // follows the address.
            notifyEdit(isAddressOkay());

        }
    };

    private View.OnClickListener mEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            EditAddressDialog dialog = EditAddressDialog.newInstance(mEstimate);
            dialog.setTargetFragment(PayoutCheckFragment.this);
            dialog.show(getFragmentManager());
        }
    };

    @Override
    public void performRequest() {
        showProgress();
        // Sends the stored user together with the current estimate, which holds any address the
        // user edited.
        CalrolixManager.getInstance().api().takePayoutCheck(
                CalrolixManager.getInstance().getAccountManager().getUser(),
                mEstimate, mEstimate, mCheckCallback);
    }

    @Override
    public void onUserAddressChanged(Estimate aEstimate) {
        // Replacing the estimate means the next performRequest sends the edited address.
        mEstimate = aEstimate;
        mAddressUpdater.run();
    }

    private CalrolixCallback<Boolean> mCheckCallback = new CalrolixCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean aResult) {
            // On success, the claim id taken from the base fragment is used to redirect the user
            // home.
            HomeActivity.redirectUser(getActivity(), mClaim.id);
        }

        @Override
        protected FragmentManager getFragmentManager() {
            return PayoutCheckFragment.this.getFragmentManager();
        }

        @Override
        protected void onCalrolixException(CalrolixException aException) {
            PayoutCheckFragment.this.hideProgress();
            // The retry action offered in the error dialog leads back to performRequest through
            // onRetry, which shows progress again.
            if (!isErrorDialogShown()) {
                ErrorDialog.newInstance(aException).setRetryAction(mRetryRunnable).show(getFragmentManager());
            }
        }

        @Override
        protected void onRetry() {
            PayoutCheckFragment.this.performRequest();
        }
    };

}

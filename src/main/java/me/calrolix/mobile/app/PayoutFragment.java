/*
 * Base for the payout forms. newInstance picks a subclass and stores the claim in the arguments,
 * and onCreate reads back the claim and its estimate for subclasses. A host activity that
 * implements Callbacks receives validity changes through notifyEdit. Subclasses implement
 * performRequest and use the shared progress helpers.
 */
package me.calrolix.mobile.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Estimate;

abstract class PayoutFragment extends Fragment {


    public static final String TAG = PayoutFragment.class.getSimpleName();
    protected Claim mClaim;
    protected Estimate mEstimate;

    /**
     * Type 0 builds a deposit form and 1 a check form; any other value returns null, so callers
     * must handle null.
     */
    public static PayoutFragment newInstance(Claim aClaim, int aType) {
        final PayoutFragment fragment;
        switch (aType) {
            case 0:
                fragment = new PayoutDepositFragment();
                break;
            case 1:
                fragment = new PayoutCheckFragment();
                break;
            default:
                return null;
        }

        final Bundle args = new Bundle();
        args.putParcelable(CalrolixData.EXTRA_CLAIM_PARCEL, aClaim);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the fragment only when nothing is registered under the shared TAG, so a second show of
     * either subclass is ignored. A null manager does nothing, and this is returned either way.
     */
    public PayoutFragment show(final FragmentManager aManager, final int aContainerId) {
        if (aManager != null) {
            final Fragment frag = aManager.findFragmentByTag(TAG);

            if (frag == null) {
                aManager.beginTransaction().add(aContainerId, this, TAG).commit();
            }
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() is null here.
        mClaim = getArguments().getParcelable(CalrolixData.EXTRA_CLAIM_PARCEL);
        mEstimate = mClaim.estimate;
    }

    public abstract void performRequest();

    private Callbacks mCallbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that doesn't implement Callbacks gets no onEdit calls.
        if (activity instanceof Callbacks) {
            mCallbacks = (Callbacks)activity;
        }
    }

    protected void notifyEdit(boolean aValid) {
        if (mCallbacks != null) {
            mCallbacks.onEdit(aValid);
        }
    }

    public interface Callbacks {
        void onEdit(boolean aValid);
    }

    protected void showProgress() {
        // Shown and later removed by ProgressDialog's TAG lookup in hideProgress.
        ProgressDialog.newInstance(R.string.ss_payout_submitting_request).show(getFragmentManager());
    }

    protected void hideProgress() {
        ProgressDialog.hide(getFragmentManager());
    }
}

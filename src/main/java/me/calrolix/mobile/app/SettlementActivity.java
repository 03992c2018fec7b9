/*
 * Shows the settlement options for a claim and keeps them current. onCreate shows
 * SettlementFragment for the claim from the intent. Each onResume then fetches the claim again,
 * except once when the intent carries the EstimateActivity.TAG extra, and shows the fragment again
 * from the fresh claim. A logged-out user, a fetch error, or a claim with none of the shop, EFT or
 * check options sends the user on through HomeActivity.redirectUser.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.CalrolixException;

public class SettlementActivity extends AbstractHeaderActivity
{
    private Claim mClaim;
    private SettlementFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(R.string.ss_settlement_title);

        setContentView(R.layout.ss_activity_settlement);

        mClaim = getIntent().getParcelableExtra(CalrolixData.EXTRA_CLAIM_PARCEL);

        if (mClaim == null) {
            throw new IllegalStateException("Claim Extra required!");
        }

        mFragment = SettlementFragment.newInstance(mClaim, SettlementType.PAYOUT_REPAIR);
        mFragment.show(getSupportFragmentManager(), R.id.settlement_options_frame);
        setLeftActionBarItem(R.string.ss_back, backPressed);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The extra is removed on the first resume, so only that resume skips the fetch and every
        // later one fetches again.
        if (getIntent().hasExtra(EstimateActivity.TAG)) {
            getIntent().removeExtra(EstimateActivity.TAG);
        } else {
            mClaimFetch.run();
        }
    }

    private Runnable mClaimFetch = new Runnable()
    {
        @Override
        public void run()
        {
            // Fetching needs a logged-in user; otherwise the user is redirected at once, without a
            // progress dialog.
            if (CalrolixManager.getInstance().getAccountManager().isLoggedIn())
            {
                ProgressDialog.show(getSupportFragmentManager(), R.string.ss_loading_text);
                CalrolixManager.getInstance().api().getClaim(CalrolixManager.getInstance().getAccountManager().getUser(), mClaim.id, mClaimCallback);
            }
            else
            {
                HomeActivity.redirectUser(SettlementActivity.this, 0L);
            }
        }
    };

    private CalrolixCallback<Claim> mClaimCallback = new CalrolixCallback<Claim>()
    {

        @Override
        public void onSuccess(Claim aResult)
        {
            ProgressDialog.hide(getSupportFragmentManager());

            mClaim = aResult;

            // Rebuilds the fragment from the fetched claim only when at least one settlement
            // option is offered.
            if (mClaim.estimate.settlementOptions.shop || mClaim.estimate.settlementOptions.eft || mClaim.estimate.settlementOptions.check) {
                mFragment = SettlementFragment.newInstance(mClaim, SettlementType.PAYOUT_REPAIR);
                mFragment.show(getSupportFragmentManager(), R.id.settlement_options_frame);

            } else {
                HomeActivity.redirectUser(SettlementActivity.this, 0L);
            }
        }

        @Override
        protected FragmentManager getFragmentManager()
        {
            return getSupportFragmentManager();
        }

        @Override
        protected void onCalrolixException(CalrolixException aException)
        {
            // An error redirects the user home instead of offering a retry dialog.
            ProgressDialog.hide(getSupportFragmentManager());

            HomeActivity.redirectUser(SettlementActivity.this, 0L);
        }

        @Override
        protected void onRetry()
        {
            mClaimFetch.run();
        }
    };

    private View.OnClickListener backPressed = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            onBackPressed();
        }
    };
}

/*
 * Shows one tappable label on a deal screen that blocks or unblocks offers from the deal's
 * partner. A tap flips the label and the local isBlocked flag at once, then sends a
 * BlockPartnerTask with the new state. The failure callback flips both back. clickLocked holds off
 * further taps until either callback runs. The deal must be set through a factory before the view
 * is built, because initViews reads its partner name.
 */
package com.quararo.acgdeals.screens.modules;

import android.view.View;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.BlockedPartner;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.workers.BlockPartnerTask;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.views.TextView;

import java.util.Locale;

public class BlockOfferModule extends ScreenFragment implements View.OnClickListener {
    TextView blockView;
    private DealDetails deal;
    private EntryPoint entryPoint;
    private int containerId;
    /**
     * Local view of whether the partner is blocked; it starts false, so the first tap asks for a
     * block.
     */
    private boolean isBlocked = false;
    /**
     * Set while a request is pending and cleared by both callbacks, so taps in between are
     * ignored.
     */
    private boolean clickLocked = false;

    public static BlockOfferModule newInstance(DealDetails deal, EntryPoint entryPoint, int containerId) {
        BlockOfferModule module = new BlockOfferModule();
        module.setDeal(deal);
        module.setEntryPoint(entryPoint);
        module.setContainerId(containerId);
        return module;
    }

    /**
     * Same as the three-argument factory, plus the authentication manager handed to the base
     * fragment.
     */
    public static BlockOfferModule newInstance(
            DealDetails deal,
            EntryPoint entryPoint,
            int containerId,
            AuthenticationManager authenticator) {
        BlockOfferModule module = new BlockOfferModule();
        module.setDeal(deal);
        module.setEntryPoint(entryPoint);
        module.setContainerId(containerId);
        module.setAuthenticatorManager(authenticator);
        return module;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_block_module;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    protected void initViews(View rootView) {
        blockView = (TextView) rootView.findViewById(R.id.action_block);
        String blockText = String.format(Locale.getDefault(),
                getString(R.string.block_offers_from), deal.partnerName);

        blockView.setText(blockText);
        blockView.setOnClickListener(this);
    }

    public void setDeal(DealDetails deal) {
        this.deal = deal;
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.action_block) {
                if (clickLocked) {
                    return;
                }

                clickLocked = true;
                // The label is chosen from the flag before it flips: with isBlocked false the tap
                // shows the unblock text, since the partner is about to become blocked.
                String blockText = String.format(Locale.getDefault(),
                        getString(isBlocked ? R.string.block_offers_from : R.string.unblock_offer_from), deal.partnerName);
                blockView.setText(blockText);

                BlockPartnerTask task = new BlockPartnerTask(getActivity(), new SimpleWorkerCallBack<BlockedPartner>() {
                    @Override
                    public void runOnUIThread(Exception ex) {
                        super.runOnUIThread(ex);
                        clickLocked = false;

                        // Request failed: revert the optimistic state change
                        isBlocked = !isBlocked;

                        // A screen the user has left has no label to put back.
                        if (!isAdded())
                            return;

                        // isBlocked has already been reverted here, so for a failed block (false
                        // again) this puts back the block text that was shown before the tap.
                        String blockText = String.format(Locale.getDefault(),
                                getString(isBlocked ? R.string.unblock_offer_from : R.string.block_offers_from), deal.partnerName);

                        blockView.setText(blockText);
                    }

                    @Override
                    public void runOnUIThread(BlockedPartner result) {
                        super.runOnUIThread(result);
                        clickLocked = false;

                    }
                });

                task.setDealId(deal.dealId);
                task.setInternalRequest(getInternalRequestStatus());
                // The request carries the target state, the inverse of the current flag: "true"
                // when blocking, "false" when unblocking.
                task.setBlockedPartner(String.valueOf(!isBlocked));
                task.setPartnerId(deal.partnerId);
                task.execute(getExecutor());

                // The flag flips only after the request was built from its old value; the failure
                // callback undoes exactly this flip.
                isBlocked = !isBlocked;
        }
    }
}

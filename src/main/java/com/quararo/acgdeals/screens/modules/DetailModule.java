/*
 * Renders the deal's description, given as HTML, into a single text view inside the container set
 * through a factory. Both factories set the deal, entry point and container id; the second also
 * hands an authentication manager to the base fragment.
 */
package com.quararo.acgdeals.screens.modules;

import android.text.Html;
import android.view.View;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.views.TextView;

public class DetailModule extends ScreenFragment {
    private DealDetails deal;
    private EntryPoint entryPoint;
    /**
     * Returned by getFragmentContainerId; it stays 0 unless set by a factory or setter.
     */
    private int containerId;

    public static DetailModule newInstance(DealDetails deal, EntryPoint entryPoint, int containerId) {
        DetailModule module = new DetailModule();
        module.setDeal(deal);
        module.setEntryPoint(entryPoint);
        module.setContainerId(containerId);

        return module;
    }

    public static DetailModule newInstance(DealDetails deal, EntryPoint entryPoint, int containerId,
                                           AuthenticationManager authenticator) {
        DetailModule module = new DetailModule();
        module.setDeal(deal);
        module.setEntryPoint(entryPoint);
        module.setContainerId(containerId);
        module.setAuthenticatorManager(authenticator);

        return module;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_details;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    protected void initViews(View rootView) {
        TextView details = (TextView) rootView.findViewById(R.id.details);

        // A missing view or deal leaves the text unchanged, and a null description renders as
        // empty text. Html.fromHtml turns the markup into styled text, so tags are not shown.
        if (details != null && deal != null) {
            details.setText(Html.fromHtml(deal.dealDescriptionText != null ? deal.dealDescriptionText : ""));
        }
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    public void setDeal(DealDetails deal) {
        this.deal = deal;
    }
}

/*
 * Renders the deal's fine print, given as HTML, into a single text view inside the container set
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

public class FinePrintModule extends ScreenFragment {
    private DealDetails deal;
    private EntryPoint entryPoint;
    /**
     * Returned by getFragmentContainerId; it stays 0 unless set by a factory or setter.
     */
    private int containerId;

    public static FinePrintModule newInstance(DealDetails deal, EntryPoint entryPoint, int containerId) {
        FinePrintModule module = new FinePrintModule();
        module.setDeal(deal);
        module.setEntryPoint(entryPoint);
        module.setContainerId(containerId);

        return module;
    }

    public static FinePrintModule newInstance(DealDetails deal, EntryPoint entryPoint, int containerId,
                                              AuthenticationManager authenticator) {
        FinePrintModule module = new FinePrintModule();
        module.setDeal(deal);
        module.setEntryPoint(entryPoint);
        module.setContainerId(containerId);
        module.setAuthenticatorManager(authenticator);

        return module;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_fine_print;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    protected void initViews(View rootView) {
        TextView details = (TextView) rootView.findViewById(R.id.fine_print);

        // A missing view or deal leaves the text unchanged, and null fine print renders as empty
        // text. Html.fromHtml turns the markup into styled text, so tags are not shown.
        if (details != null && deal != null) {
            details.setText(Html.fromHtml(deal.finePrintText != null ? deal.finePrintText : ""));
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

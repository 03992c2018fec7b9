/*
 * Shows the map legend as a toolbar dialog whose content is the fragment_legend_list layout
 * resource. newInstance stores the title and bar flags as arguments for ToolBarDialogFragment.
 * After the base view setup, onViewCreated may replace the background of the offices pin icon. The
 * action and navigation callbacks do nothing.
 */
package com.jalrazo.android.aaamaps.controller.fragment.legend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamapsv2.R;

/**
 * The Legend fragment.
 */
public class LegendFragment extends ToolBarDialogFragment {


    public static final String LEGEND_FRAGMENT_TAG = "legend_frag";

    /**
     * The toolbar flag is always stored as true; only the bottom menu bar follows showButtonBar.
     */
    public static LegendFragment newInstance(final String fragTag, final String title,
                                             final boolean showButtonBar) {
        final LegendFragment charportal = new LegendFragment();
        charportal.setFragTag(fragTag);
        charportal.putArg("title", title);
        charportal.putArg("show_toolbar", true);
        charportal.putArg("show_bottom_menu_bar", showButtonBar);
        return charportal;
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // The base setup runs first, and the pin change is applied to the view afterwards.
        super.onViewCreated(view, savedInstanceState);
        // CAA associations show their own pin for the offices entry
        final ImageView aaa_offices_icon = (ImageView) view.findViewById(R.id.pinCat0011);
        // When the check is false, the icon keeps whatever background the layout gives it.
        if (GlobalUtilities.isAssociationCAA(getApplicationContext())) {

            aaa_offices_icon.setBackgroundResource(R.drawable.pin_caa);
        }
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {

    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return LegendFragment.class.getSimpleName();
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_legend_list;
    }

    @Override
    protected View getInjectedLayoutView(final LayoutInflater inflater, final View container) {
        // No view is built here; this class describes its content only through the resource id
        // from getInjectedLayoutResId.
        return null;
    }


}

package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.travelguidesv2;

import android.content.Intent;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.controller.fragment.travelguides.TravelGuidesFragment2;
import com.jalrazo.android.aaamaps.hostcontainer.activity.BaseParentContainerActivity;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAATravelGuidesMapActivityV2;

/**
 * Travel guides of the V2 home menu: the guide pages and their POI list of the travel-guides
 * screen, whose map button opens the full-screen travel-guides map.
 */
public class TravelGuidesFragmentV2 extends TravelGuidesFragment2 {

    public static TravelGuidesFragmentV2 newInstance(String fragTag, boolean showBottomMenuBar) {
        TravelGuidesFragmentV2 fragment = new TravelGuidesFragmentV2();
        fragment.setArguments(TravelGuidesFragment2.newInstance(fragTag, showBottomMenuBar).getArguments());
        fragment.setFragTag(fragTag);
        return fragment;
    }

    @Override
    protected void actionButtonCallback(ToolBarDialogFragment2.ActionButtonEnum actionButtonNumber) {
        if (actionButtonNumber == ToolBarDialogFragment2.ActionButtonEnum.RightMenuButton1) {
            Intent intent = new Intent(getContext(), AAATravelGuidesMapActivityV2.class);
            intent.putExtra(AAATravelGuidesMapActivityV2.TRIP_TITLE, getString(R.string.travel_guides2));
            startActivityForResult(intent, BaseParentContainerActivity.START_REQUEST_CODE);
        }
    }

    @Override
    protected String getConcreteClassName() {
        return TravelGuidesFragmentV2.class.getSimpleName();
    }
}

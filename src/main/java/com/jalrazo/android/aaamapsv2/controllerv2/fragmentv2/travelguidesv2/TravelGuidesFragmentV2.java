package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.travelguidesv2;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLngBounds;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.TravelGuideMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.TravelGuideMapMarkerPoiItemsManagerV2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.controller.fragment.travelguides.TravelGuidesFragment2;
import com.jalrazo.android.aaamaps.hostcontainer.activity.BaseParentContainerActivity;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAATravelGuidesMapActivityV2;

/**
 * Travel guides of the V2 home menu: the guide pages and their POI list of the travel-guides
 * screen, whose map button opens the full-screen travel-guides map. That map reads the V2 context's
 * travel-guide manager, so the guide POIs that the V1 screen loads under its manager's name go
 * into that V2 manager (the V2 context knows no V1 manager).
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

    private AAAMapsApplicationContext guidesContext;

    @Override
    public AAAMapsApplicationContext getAAAaaMapsApplicationContext() throws IllegalStateException {
        final AAAMapsApplicationContext context = super.getAAAaaMapsApplicationContext();
        if (guidesContext == null) {
            final TravelGuideMapMarkerPoiItemsManagerV2 manager = (TravelGuideMapMarkerPoiItemsManagerV2)
                    context.getMarkerPoiItemsManager(TravelGuideMapMarkerPoiItemsManagerV2.class.getSimpleName());
            final TravelGuideMapMarkerPoiItemsManager guides = new TravelGuideMapMarkerPoiItemsManager(context) {
                @Override
                public MarkerPoiItemsRepo getMarkerPoiItemsRepo() {
                    return manager.getMarkerPoiItemsRepo();
                }

                @Override
                public void addMarkerPoiItem(MarkerPoiItem markerPoiItem, LatLngBounds boundsHint) {
                    manager.addMarkerPoiItem(markerPoiItem, boundsHint);
                }

                @Override
                public void clearAllCardPois() {
                    manager.clearAllCardPois();
                }
            };
            guidesContext = (AAAMapsApplicationContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{AAAMapsApplicationContext.class}, (proxy, method, args) -> {
                        if ("getMarkerPoiItemsManager".equals(method.getName()) && TravelGuideMapMarkerPoiItemsManager.class.getSimpleName().equals(args[0])) {
                            return guides;
                        }
                        try {
                            return method.invoke(context, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    });
        }
        return guidesContext;
    }

    @Override
    protected String getConcreteClassName() {
        return TravelGuidesFragmentV2.class.getSimpleName();
    }
}

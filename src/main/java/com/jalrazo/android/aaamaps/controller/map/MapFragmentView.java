package com.jalrazo.android.aaamaps.controller.map;

import android.content.Context;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;

/** The V1 map fragment as its controller sees it. */
public interface MapFragmentView {
    FragmentActivity getHostActivity();

    boolean isActivityAttached();

    LatLng getCurrentLocation();

    void close(boolean isFinal);

    Context getApplicationContext();

    void showViewInBusinessCardViewContainer(ViewBuilder viewBuilder);

    void onLocationAndBearingUpdate(Location location, AAAMapsController.LocationTrackingState locationTrackingState);

    boolean dismissCloseableViews();

    BusinessCard getBusinessCard();

    void updateRoutePager();

    void mapLongClickCoordinate(LatLng latLng);

    void mapRouteToCoordinate(LatLng latLng);

    void addView(View view, FrameLayout.LayoutParams params);

    void debugInfo(String msg);
}

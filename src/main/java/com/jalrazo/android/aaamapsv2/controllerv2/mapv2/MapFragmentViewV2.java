package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;

/** The V2 child map fragment as its controller sees it. */
public interface MapFragmentViewV2 {
    FragmentActivity getHostActivity();

    boolean isActivityAttached();

    LatLng getCurrentLocation();

    void close(boolean isFinal);

    Context getApplicationContext();

    void showViewInBusinessCardViewContainer(ViewBuilder viewBuilder);

    boolean dismissCloseableViews();

    BusinessCard getBusinessCard();

    void updateRoutePager();

    void mapLongClickCoordinate(LatLng latLng);

    void mapRouteToCoordinate(LatLng latLng);

    void addView(View view, FrameLayout.LayoutParams params);

    void debugInfo(String msg);
}

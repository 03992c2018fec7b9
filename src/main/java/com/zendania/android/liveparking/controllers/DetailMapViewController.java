/*
 * Builds a small, static map section centred on the parking's location. The constructor stores the
 * coordinates, inflates the layout, requests the GoogleMap asynchronously and gives the MapView a
 * fixed height. When the map is ready, onMapReady places a marker at the stored point and locks
 * the camera there. latLng is set before getMapAsync because the callback reads it.
 */
package com.zendania.android.liveparking.controllers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.interfaces.DetailViewController;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;

public class DetailMapViewController implements DetailViewController, OnMapReadyCallback {
    private final View view;
    private LatLng latLng;

    public DetailMapViewController(Context context, ParkingDetailItem parkingDetailItem) {
        // There is no empty check here: a null item or location throws, and getView never returns
        // null.
        latLng = new LatLng(parkingDetailItem.getLocation().getLatitude(), parkingDetailItem.getLocation().getLongitude());

        view = LayoutInflater.from(context).inflate(R.layout.lp_map_parking_detail, null);
        MapView mapView = (MapView)view.findViewById(R.id.lp_parking_item_mapview);
        mapView.getMapAsync(this);
        // Bundle.EMPTY means no saved map state is restored.
        mapView.onCreate(Bundle.EMPTY);

        // The height of 400 is in raw pixels, not dp, so the map's physical size varies with
        // screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                400
        );

        mapView.setLayoutParams(params);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Anchor (0.5, 0.5) centres the icon on the point; the default (0.5, 1.0) would put the
        // icon's bottom edge there.
        googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.lp_user_position))).showInfoWindow();
        // Zoom 15 is roughly street level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        // Together these calls make the map a non-interactive preview.
        // setAllGesturesEnabled(false) already covers scrolling.
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
    }
}

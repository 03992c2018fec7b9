/*
 * Wraps the map fragment's view in a ParkingBuddyLocationFrameLayout and passes that layout's
 * move-start and move-end events on to a listener set from this package. onCreateView returns the
 * wrapper holding the original view, while getView hands back the inner view. setOnMoveListener
 * must be called before any move event, since the forwarding methods call the listener directly.
 */
package com.zendania.android.parkingbuddy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.zendania.android.parkingbuddy.views.ParkingBuddyLocationFrameLayout;

public class ParkingBuddySupportMapFragment extends SupportMapFragment
                    implements ParkingBuddyLocationFrameLayout.OnMoveListener {

    private ParkingBuddyLocationFrameLayout.OnMoveListener onMoveListener;
    private ParkingBuddyLocationFrameLayout touchView;
    private View originalContentView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        originalContentView = super.onCreateView(inflater, container, savedInstanceState);

        if (getActivity() != null) {
            touchView = new ParkingBuddyLocationFrameLayout(getActivity());
        }

        touchView.setOnMoveListener(this);
        touchView.addView(originalContentView);

        return touchView;
    }

    /**
     * Returns the unwrapped map view instead of the frame layout that was actually returned from
     * onCreateView.
     */
    @Override
    public View getView() {
        return originalContentView;
    }

    void setOnMoveListener(ParkingBuddyLocationFrameLayout.OnMoveListener listener) {
        onMoveListener = listener;
    }

    @Override
    public void onMoveStart() {
        onMoveListener.onMoveStart();
    }

    @Override
    public void onMoveEnd() {
        onMoveListener.onMoveEnd();
    }
}

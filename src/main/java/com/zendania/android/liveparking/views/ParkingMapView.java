/*
 * MapView that tells an optional Touchable listener when a finger goes down or up, then passes
 * every event to the map's normal dispatch. With no listener set, dispatch is unchanged. The
 * callbacks run before the map handles the event.
 */
package com.zendania.android.liveparking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

/**
 * Extension of {@link MapView} so it can detect onTouch Event.
 */
public class ParkingMapView extends MapView {

    private Touchable touchableListener;

    public ParkingMapView(Context context) {
        super(context);
    }

    public ParkingMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean retVal = false;
        if (touchableListener == null) {
            retVal = super.dispatchTouchEvent(ev);
        } else {
            // getAction is compared raw, so only ACTION_DOWN and ACTION_UP call the listener;
            // moves, cancels and extra-pointer events fall through with no callback.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchableListener.onTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                    touchableListener.onTouchUp();
                    break;
            }
            // Calling super in both branches keeps panning and zooming working, and its result
            // tells the parent whether the event was consumed.
            retVal = super.dispatchTouchEvent(ev); // manage event forwarding
        }
        return retVal;
    }

    public void setTouchableListener(Touchable touchableListener) {
        this.touchableListener = touchableListener;
    }

    public interface Touchable {
        void onTouchDown();

        void onTouchUp();
    }
}

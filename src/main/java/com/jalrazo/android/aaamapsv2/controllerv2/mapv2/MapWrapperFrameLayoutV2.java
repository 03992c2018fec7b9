/*
 * Wraps the map view in a FrameLayout that watches touches without consuming them, so an info
 * window can follow the map while it is dragged and while it settles after release. init must be
 * called first: it stores the controller and the marker-location listener, registers this layout
 * as the controller's change listener, and creates the Handler that the settle loop posts to. Each
 * down and move event refreshes the listener's info window position, and after ACTION_UP a
 * runnable keeps refreshing it every 5 ms for 200 ticks.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

import com.jalrazo.android.aaamaps.controller.map.MapWrapperFrameLayout;

public class MapWrapperFrameLayoutV2 extends FrameLayout implements MapWrapperFrameLayoutChangeListenerV2 {

    private static final String LOG_TAG = MapWrapperFrameLayout.class.getSimpleName();
    private AAAMapsControllerV2 AAAMapsController;
    private MapWrapperFrameLayout.MarkerLocationListener markerLocationListener;

    public MapWrapperFrameLayoutV2(Context context) {
        super(context);
    }

    public MapWrapperFrameLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperFrameLayoutV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCameraChange() {
    }

    @Override
    public void onMarkerSelected() {
    }


    public void init(final AAAMapsControllerV2 AAAMapsController, final MapWrapperFrameLayout.MarkerLocationListener markerLocationListener) {
        this.markerLocationListener = markerLocationListener;
        this.AAAMapsController = AAAMapsController;
        this.AAAMapsController.setMapWrapperFrameLayoutChangeListener(this);
        // The Handler binds to the thread that calls init; the settle loop posts to it.
        handler = new Handler();
    }

    private VelocityTracker velocityTracker = null;
    private Handler handler;
    private int flingCounter = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent rawEvent) {
        try {
            // Touches are tracked only after init has supplied a listener.
            if (markerLocationListener != null && rawEvent != null) {
                final int action = rawEvent.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        // One tracker per gesture: it is obtained or cleared on ACTION_DOWN and
                        // recycled on ACTION_UP or ACTION_CANCEL, then set to null so it is not
                        // used after recycling.
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain();
                        } else {
                            velocityTracker.clear();
                        }
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(rawEvent);
                        }
                        if (markerLocationListener != null) {
                            markerLocationListener.refreshInfoWindowPosition();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (velocityTracker != null) {
                            // Starts the follow-up refresh loop so the info window tracks the map
                            // as it keeps moving after release.
                            startFlingingHandler();
                            velocityTracker.recycle();
                        }
                        velocityTracker = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(rawEvent);
                            // Velocity is computed in pixels per second, since the units argument
                            // is 1000 ms.
                            velocityTracker.computeCurrentVelocity(1000);
                        }
                        if (markerLocationListener != null) {
                            markerLocationListener.refreshInfoWindowPosition();
                            markerLocationListener.onScreenMoved();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:

                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                        }
                        velocityTracker = null;
                        break;
                }
            }
        }catch(NullPointerException nullEx){
            Log.e(LOG_TAG , nullEx.getMessage());
        }
        // Returning the superclass result, false by default, lets the map child receive every
        // touch.
        return super.onInterceptTouchEvent(rawEvent);
    }

    private void startFlingingHandler() {
        // Restarts the count so a new release gets a full run of ticks.
        this.flingCounter = 0;
        handler.postDelayed(runnable, 5);
    }

    // keeps refreshing the info window position while the map settles after a touch
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (markerLocationListener != null) {
                // Example: 200 ticks at 5 ms each give at least one second of refreshes, followed
                // by one final refresh.
                flingCounter++;
                markerLocationListener.refreshInfoWindowPosition();
                if (flingCounter < 200) {
                    handler.postDelayed(runnable, 5);
                } else {
                    flingCounter = 0;
                    markerLocationListener.refreshInfoWindowPosition();
                }
            }
        }
    };


    // Our marker listener
    public interface MarkerLocationListener {
        void refreshInfoWindowPosition();

        void onScreenMoved();

        void clearView();
    }
}

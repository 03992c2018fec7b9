/*
 * Wraps the map and watches the touches that pass to it without consuming them, so the listener
 * can keep an info window placed over the moving map. init must be called first: it stores the
 * listener and controller, registers this layout with the controller and creates the Handler the
 * fling loop posts to. On down and move it asks the listener to refresh the window position. On up
 * it starts a loop that refreshes every 5 ms for 200 runs, which covers at least one second (200 ×
 * 5 ms) after the finger lifts.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

public class MapWrapperFrameLayout extends FrameLayout implements MapWrapperFrameLayoutChangeListener {

    private static final String LOG_TAG = MapWrapperFrameLayout.class.getSimpleName();
    private VelocityTracker velocityTracker = null;

    private MarkerLocationListener markerLocationListener;
    private AAAMapsController AAAMapsController;

    private Handler handler;
    private int flingCounter = 0;

    /**
     * Each run counts up and refreshes. At 200 runs it resets the counter and refreshes one last
     * time instead of reposting. If the listener is null, the loop stops without resetting the
     * counter.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (markerLocationListener != null) {
                ++flingCounter;
                markerLocationListener.refreshInfoWindowPosition();
                if (flingCounter < 200) {
                    handler.postDelayed(runnable, 5L);
                } else {
                    flingCounter = 0;
                    markerLocationListener.refreshInfoWindowPosition();
                }
            }
        }
    };

    public MapWrapperFrameLayout(Context context) {
        super(context);
    }

    public MapWrapperFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(AAAMapsController AAAMapsController, MarkerLocationListener markerLocationListener) {
        this.markerLocationListener = markerLocationListener;
        this.AAAMapsController = AAAMapsController;
        this.AAAMapsController.setMapWrapperFrameLayoutChangeListener(this);
        this.handler = new Handler();
    }

    /**
     * Resets the counter so each lift gets the full 200 runs.
     */
    private void startFlingingHandler() {
        flingCounter = 0;
        handler.postDelayed(runnable, 5L);
    }

    @Override
    public void onCameraChange() {

    }

    @Override
    public void onMarkerSelected() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any NullPointerException is logged rather than thrown, and the event is always handed to
        // super, so the map still receives the touch.
        try {
            if (this.markerLocationListener != null && ev != null) {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // One tracker is reused across gestures by clearing it. After a cancel or
                        // an up it is recycled and set to null, so the next down obtains a new
                        // one.
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain();
                        } else {
                            velocityTracker.clear();
                        }

                        if (velocityTracker != null) {
                            velocityTracker.addMovement(ev);
                        }

                        if (markerLocationListener != null) {
                            markerLocationListener.refreshInfoWindowPosition();
                        }

                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(ev);
                            // Computes velocity in pixels per second, though nothing in this class
                            // reads it.
                            velocityTracker.computeCurrentVelocity(1000);
                        }
                        if (markerLocationListener != null) {
                            markerLocationListener.refreshInfoWindowPosition();
                            markerLocationListener.onScreenMoved();
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        if (velocityTracker != null) velocityTracker.recycle();
                        velocityTracker = null;
                        break;

                    case MotionEvent.ACTION_UP:
                        if (velocityTracker != null) {
                            // The fling loop starts only if a tracker exists, that is, only if
                            // this gesture's down was seen.
                            this.startFlingingHandler();
                            velocityTracker.recycle();
                        }

                        velocityTracker = null;
                        break;

                    default:
                        break;
                }
            }
        } catch (NullPointerException xNull) {
            Log.e(LOG_TAG, xNull.getMessage());
        }
        return super.onInterceptTouchEvent(ev);

    }


    /**
     * Callbacks this layout drives; clearView is not called here.
     */
    public interface MarkerLocationListener {
        public void refreshInfoWindowPosition();

        public void clearView();

        public void onScreenMoved();
    }

}

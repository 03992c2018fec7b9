/*
 * Bounces a Google Maps marker by shifting its icon anchor on each frame. BounceMarker builds a
 * BounceAnimation runnable and posts it to a main-thread Handler, and the runnable re-posts itself
 * every 16 ms until the interpolated offset reaches zero. A static isBouncing flag is set by the
 * running frames and cleared on the last one, and BounceMarker refuses new requests while it is
 * set. Callers get the shared object through newInstance.
 */
package rso2.aaa.com.rso2app.controller.map.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.Marker;

public class MapMarkerBounce {

    //****************************************************************************
    //                  Singleton Stuff!
    //****************************************************************************
    // ensure local instance is kept
    private static MapMarkerBounce mapMarkerBounce;

    /**
     * Creates the single shared instance on the first call and returns that same object on every
     * later call.
     */
    public static MapMarkerBounce newInstance() {

        // check instance was not previously started
        if (mapMarkerBounce == null) {
            mapMarkerBounce = new MapMarkerBounce();
        }

        return mapMarkerBounce;
    }

    private MapMarkerBounce() {

    }

    // ****************************************************************************
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mAnimation;
    private boolean mCentered;

    /**
     * Static, so it is shared by the outer object and the static BounceAnimation class, which
     * writes it from its frames.
     */
    private static boolean isBouncing = false;

    /**
     * Returns false and changes nothing while a bounce is running. Otherwise it drops any pending
     * frame of the previous runnable, starts a fresh 1000 ms bounce timed from the current uptime,
     * and returns true.
     */
    public boolean BounceMarker(Marker mark, boolean needMarkerCentered) {
        if (isBouncing) {
            return false;
        }

        mCentered = needMarkerCentered;

        long start = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mAnimation);
        mAnimation = new BounceAnimation(start, 1000, mark, needMarkerCentered, mHandler);
        mHandler.post(mAnimation);
        return true;
    }

    private static class BounceAnimation implements Runnable {

        private final long mStart;
        private final long mDuration;
        private final Marker mMarker;
        private final boolean mCentered;
        private final Handler mHandler;
        private final Interpolator mInterpolator;

        private BounceAnimation(long start, long duration, Marker marker, boolean needMarkerCentered, Handler handler) {
            mStart = start;
            mDuration = duration;
            mMarker = marker;
            mCentered = needMarkerCentered;
            mHandler = handler;
            mInterpolator = new BounceInterpolator();
        }

        @Override
        public void run() {

            isBouncing = true;
            long elapsed = SystemClock.uptimeMillis() - mStart;

            // t is the remaining offset, from 1 down to 0. At 0 ms the interpolation is 0, so t is
            // 1 and a non-centered anchor sits at y 2.2, drawing the icon 1.2 icon-heights above
            // its point. At 1000 ms the interpolation reaches 1, so t is 0 and the bottom rests on
            // the point. The max clamps any later overshoot to 0.
            float t = Math.max(1 - mInterpolator.getInterpolation((float)elapsed/ mDuration), 0);

            if (mCentered) {
                mMarker.setAnchor(0.5f, 0.5f + 1.2f * t);
            }
            else {
                mMarker.setAnchor(0.5f, 1.0f + 1.2f * t);
            }


            // About 60 frames per second; the frame that computes t as 0 ends the loop and clears
            // the flag.
            if (t > 0.0) {
                mHandler.postDelayed(this, 16);
            }
            else {
                isBouncing = false;
            }
        }
    }
}

/*
 * Wraps a map in a FrameLayout. It posts TouchStateEvent(true) on the event bus at each
 * finger-down, and it watches move events in onInterceptTouchEvent to tell the MapPanListener when
 * a pan starts and ends. The pan flag and start coordinates carry over between calls and are reset
 * on up or cancel. setMapPanListener has to be called before a pan reaches this view, because both
 * callbacks use the listener without a null check.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zendania.erstest.ers.events.EventBusProvider;
import com.zendania.erstest.ers.event.model.map.TouchStateEvent;
import com.zendania.erstest.ers.map.MapPanListener;

public class TouchableWrapper extends FrameLayout {

    private MapPanListener mapPanListener;
    private boolean isPanning = false;
    /**
     * A value of 0 means "not recorded yet", so a touch at raw coordinate 0 is recorded again on
     * the next move.
     */
    private float startX = 0f;
    private float startY = 0f;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableWrapper(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // dispatchTouchEvent sees each event before any child, so this event is posted
                // even when the map consumes the touch.
                EventBusProvider.getBus().post(new TouchStateEvent(true));
                break;
        }
        // The event is always passed on to the normal dispatch.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The start point is taken from the first MOVE rather than from DOWN. For example, a first
        // move at x=100 and a later one at x=131 differ by 31, more than 30, so a pan starts.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (isPanning) {
                // Once a pan is under way, later moves skip the threshold test, so onPanStarted
                // fires once per gesture.
                return super.onInterceptTouchEvent(ev);
            }else {
                if(startX == 0){
                    startX = ev.getRawX();
                }
                if(startY == 0){
                    startY = ev.getRawY();
                }
            }
            // a move beyond 30px from the start counts as a pan
            if (Math.abs(startX - ev.getRawX()) > 30 || Math.abs(startY - ev.getRawY()) > 30){
                mapPanListener.onPanStarted();
                isPanning = true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Resetting to 0 makes the next gesture record a fresh start point.
            startX = 0f;
            startY = 0f;

            if (isPanning) {
                mapPanListener.onPanEnded();
                isPanning = false;
            } else {
                // A gesture that ends without a pan is never intercepted here.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setMapPanListener(MapPanListener mapPanListener) {
        this.mapPanListener = mapPanListener;
    }
}

/*
 * Watches touch gestures passing through this layout and tells an OnMoveListener when a drag
 * starts and ends, without consuming the events itself. On the first ACTION_MOVE of a gesture,
 * onInterceptTouchEvent records the screen position. When a later move goes more than 30 pixels
 * from it on either axis, it calls onMoveStart once. ACTION_UP or ACTION_CANCEL clears that origin
 * and calls onMoveEnd only if a drag was reported. The listener must be set before a drag happens.
 */
package com.zendania.android.parkingbuddy.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ParkingBuddyLocationFrameLayout extends FrameLayout {
    private OnMoveListener onMoveListener;

    /**
     * True between the onMoveStart and onMoveEnd calls; it keeps each callback to once per
     * gesture.
     */
    private boolean isScrolled = false;

    /**
     * A zero start coordinate means no origin has been recorded yet for the current gesture.
     */
    private static final int START_X = 0;
    private static final int START_Y = 0;
    /**
     * Screen-pixel distance from the origin, compared with a strict greater-than, that a move must
     * exceed before it counts as a drag.
     */
    private static final int MAX_X_MOVE_BEFORE_SCROLL_DETECTED = 30;
    private static final int MAX_Y_MOVE_BEFORE_SCROLL_DETECTED = 30;

    private float startRawX = START_X;
    private float startRawY = START_Y;

    public interface OnMoveListener {
        void onMoveStart();

        void onMoveEnd();
    }

    public ParkingBuddyLocationFrameLayout(Context context) {
        super(context);
    }

    public ParkingBuddyLocationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingBuddyLocationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ParkingBuddyLocationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Once a drag is reported, later moves skip the distance check until the gesture ends.
            if (isScrolled) {
                return super.onInterceptTouchEvent(event);
            }

            // The first move sets the origin, because ACTION_DOWN is not handled here.
            if (startRawX == START_X) {
                startRawX = event.getRawX();
            }

            if (startRawY == START_Y) {
                startRawY = event.getRawY();
            }

            // For example, a start of 100 and a current raw x of 135 differ by 35, which is over
            // 30, so a drag is reported.
            boolean hasExceededAllowedVerticalScrollDeviation = Math.abs(startRawX - event.getRawX()) > MAX_X_MOVE_BEFORE_SCROLL_DETECTED;
            boolean hasExceededAllowedHorizontalScrollDeviation = Math.abs(startRawY - event.getRawY()) > MAX_Y_MOVE_BEFORE_SCROLL_DETECTED;

            if (hasExceededAllowedVerticalScrollDeviation || hasExceededAllowedHorizontalScrollDeviation) {
                onMoveListener.onMoveStart();
                isScrolled = true;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing the start on ACTION_UP or ACTION_CANCEL makes the next gesture record a fresh origin.
            startRawX = START_X;
            startRawY = START_Y;
            // A tap or short touch that never passed the threshold ends here and does not call
            // onMoveEnd.
            if (!isScrolled) {
                return false;
            }

            onMoveListener.onMoveEnd();
            isScrolled = false;
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }
}

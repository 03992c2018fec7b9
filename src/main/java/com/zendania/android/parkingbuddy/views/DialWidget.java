package com.zendania.android.parkingbuddy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round dial on which the member sets the meter's duration by dragging around the circle: a full
 * turn is {@link #MAX_TIME} seconds, in steps of {@link #STEP} seconds. Every change of the time,
 * by touch or by {@link #setCurrentTime(long)}, is reported to the listener.
 */
public class DialWidget extends View {

    /** Seconds of a full turn: 12 hours. */
    public static final long MAX_TIME = 12 * 60 * 60;
    /** Seconds of one step of the dial: 5 minutes. */
    public static final long STEP = 5 * 60;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private long currentTime;
    private OnDialViewChangeListener onDialViewChangeListener;

    public DialWidget(Context context) {
        this(context, null);
    }

    public DialWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(12 * density);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(12 * density);
        progressPaint.setColor(Color.rgb(0, 102, 204));
        knobPaint.setColor(Color.rgb(0, 51, 102));
    }

    public interface OnDialViewChangeListener {
        void onProgressChanged(DialWidget dialWidget, long time, boolean fromUser);
    }

    public void setOnDialViewChangeListener(OnDialViewChangeListener listener) {
        this.onDialViewChangeListener = listener;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Sets the dial to the given number of seconds (kept within 0 and MAX_TIME).
     */
    public void setCurrentTime(long seconds) {
        updateTime(seconds, false);
    }

    private void updateTime(long seconds, boolean fromUser) {
        long time = Math.max(0, Math.min(MAX_TIME, seconds));
        boolean changed = time != currentTime;
        currentTime = time;
        invalidate();
        if (onDialViewChangeListener != null && (changed || !fromUser)) {
            onDialViewChangeListener.onProgressChanged(this, currentTime, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                updateTime(timeAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Time at a point of the view: the clockwise angle from twelve o'clock around the centre,
     * rounded to the nearest step.
     */
    long timeAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        if (angle < 0) {
            angle += 360;
        }
        long seconds = Math.round(angle / 360 * MAX_TIME / STEP) * STEP;
        return seconds == MAX_TIME && currentTime < MAX_TIME / 2 ? 0 : seconds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawOval(arcBounds, trackPaint);
        float sweep = 360f * currentTime / MAX_TIME;
        canvas.drawArc(arcBounds, -90, sweep, false, progressPaint);
        double rad = Math.toRadians(sweep - 90);
        float radius = arcBounds.width() / 2;
        canvas.drawCircle((float) (arcBounds.centerX() + radius * Math.cos(rad)),
                (float) (arcBounds.centerY() + radius * Math.sin(rad)), inset, knobPaint);
    }
}

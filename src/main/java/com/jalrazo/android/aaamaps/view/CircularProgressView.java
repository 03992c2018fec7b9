/*
 * Draws a ring showing progress out of fullProgress: a colored arc from the top sweeping
 * clockwise, then a gray arc for the remainder. The stroke width is read once from the raw
 * strokeWidth XML attribute, in whole dp. setProgress redraws at once, while the color and
 * fullProgress setters wait for the next draw.
 */
package com.jalrazo.android.aaamaps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrazo.android.aaamaps.util.UIUtils;

public class CircularProgressView extends View {

    /**
     * With the default of 10, each progress unit is 36 degrees of the ring.
     */
    private static final float DEFAULT_FULL_PROGRESS_VALUE = 10.0f; // progress value of a full circle

    private static final float DEFAULT_STROKE_WIDTH = 2.5f;

    private static final String DP = "dp";

    public static final String BLUE = "#0074DD";
    public static final String GRAY = "#DDDDDD";

    // Starts from the top
    private static final float START_ANGLE = 270;

    private float strokeWidth;
    private float radius;
    private float progress;
    private float fullProgress = DEFAULT_FULL_PROGRESS_VALUE;

    private int progressColor = Color.parseColor(BLUE);
    private int remainingProgressColor = Color.parseColor(GRAY);

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read with a null namespace, so only an unprefixed strokeWidth attribute is found.
        String tmpStrokeStr = attrs.getAttributeValue(null, "strokeWidth");

        if((tmpStrokeStr == null) || tmpStrokeStr.trim().isEmpty()) {
            strokeWidth = UIUtils.convertDpToPixel(DEFAULT_STROKE_WIDTH, context);
        } else {
            // Strip the dp unit before parsing.
            if (tmpStrokeStr.endsWith(DP)){
                // For example, "4dp" becomes "4".
                tmpStrokeStr = tmpStrokeStr.split(DP)[0];
            }

            try {
                // Only whole numbers parse: "2.5dp" throws here and falls back to the 2.5 dp
                // default.
                int tmpStrokeInt = Integer.parseInt(tmpStrokeStr);
                strokeWidth = UIUtils.convertDpToPixel(tmpStrokeInt, context);
            } catch (NumberFormatException nfe) {
                strokeWidth = UIUtils.convertDpToPixel(DEFAULT_STROKE_WIDTH, context);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircularMembershipProgress(canvas);
    }

    private void drawCircularMembershipProgress(Canvas canvas) {
        // Integer division, so a width of 101 puts the center at 50.
        float circleCenterXPoint = getWidth() / 2;
        float circleCenterYPoint = getHeight() / 2;
        // The radius comes from the width only and is recomputed on every draw, so any value from
        // setRadius is replaced before use. Width 100 with stroke 5 gives radius 45 and an oval
        // from 5 to 95.
        radius = circleCenterXPoint - strokeWidth;

        Paint bluePaint = new Paint();
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setAntiAlias(true);
        bluePaint.setColor(getProgressColor());
        bluePaint.setStrokeWidth(strokeWidth);

        RectF oval = new RectF();
        oval.set(circleCenterXPoint - radius, circleCenterYPoint - radius, circleCenterXPoint + radius, circleCenterYPoint + radius);

        // With fullProgress 10 and progress 3, each unit is 36 degrees. The colored arc sweeps 108
        // degrees from 270, then the gray arc sweeps 252 degrees from 378, which is the same as
        // 18.
        float angleByValue = 360f / fullProgress;
        float progressAngle = angleByValue * getProgress();
        canvas.drawArc(oval, START_ANGLE, progressAngle, false, bluePaint);

        float remainingProgress = getRemainingProgress();

        // Skipped only when progress exceeds fullProgress; at exactly full the gray sweep is 0.
        if (remainingProgress >= 0) {
            Paint grayPaint = new Paint();
            grayPaint.setStyle(Paint.Style.STROKE);
            grayPaint.setAntiAlias(true);
            grayPaint.setColor(getRemainingProgressColor());
            grayPaint.setStrokeWidth(strokeWidth);

            oval.set(circleCenterXPoint - radius, circleCenterYPoint - radius, circleCenterXPoint + radius,
                    circleCenterYPoint + radius);

            canvas.drawArc(oval, START_ANGLE + progressAngle, angleByValue * remainingProgress, false, grayPaint);
        }
    }

    public float getRemainingProgress(){
        return fullProgress - progress;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /* *********************
     * Accessor Methods.   *
     ***********************/

    private int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getRemainingProgressColor() {
        return remainingProgressColor;
    }

    public void setRemainingProgressColor(int remainingProgressColor) {
        this.remainingProgressColor = remainingProgressColor;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getFullProgress() {
        return fullProgress;
    }

    /**
     * A value of 0 makes angleByValue infinite when drawing.
     */
    public void setFullProgress(float fullProgress) {
        this.fullProgress = fullProgress;
    }
}

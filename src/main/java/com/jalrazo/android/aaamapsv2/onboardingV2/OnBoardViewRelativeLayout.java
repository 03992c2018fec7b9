package com.jalrazo.android.aaamapsv2.onboardingV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.wdullaer.materialdatetimepicker.Utils;

/**
 *
 * Extension to RelativeLayout for onboarding
 */
public class OnBoardViewRelativeLayout extends RelativeLayout {
    public OnBoardViewRelativeLayout(Context context) {
        super(context);
    }

    public OnBoardViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBoardViewRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All values are in pixels. Start and end coordinates are stored as given; radius, padding and
     * line width are converted from dp in drawCurvedArrow.
     */
    int color;
    int curveRadius;
    int lineWidth;
    int padding;
    int x1; //startX
    int y1;  //startY
    int x2;  //endX
    int y2;  //endY

    /**
     * @param startX x of start point
     * @param startY y of start point
     * @param endX x of end point
     * @param endY y of end point
     * @param curveRadius Radius of the curve in DP, where the tail will curve
     * @param padding Padding in DP
     * @param color Color resource to draw line and arrow
     * @param lineWidth Width of the line and arrow in DP
     */
    public void drawCurvedArrow(int startX, int startY, int endX,
            int endY,
            int curveRadius, int padding, int color, int lineWidth) {

        this.x1 = startX;
        this.y1 = startY;
        this.x2 = endX;
        this.y2 = endY;
        // Converted once here, so onDraw works only in pixels.
        this.curveRadius = Utils.dpToPx(curveRadius, getResources());
        this.padding = Utils.dpToPx(padding, getResources());
        this.color = color;
        this.lineWidth = Utils.dpToPx(lineWidth, getResources());
        // Requests a redraw so onDraw picks up the new values.
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is drawn second, so it paints over the arrow where they overlap.
        drawArrow(canvas);
        drawLine(canvas);

    }


    private void drawArrow(Canvas canvas) {
        Paint paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        // color is a color resource id, resolved here on every draw.
        paint.setColor(ContextCompat.getColor(getContext(), color));

        Path path = new Path();
        float arrowX1 = x1; //startX
        float arrowY1 = y1; //startY

        double angle = getAngleRadians(-10);
        float arrowX2 = (float) (arrowX1 + 50 * Math.cos(angle));
        float arrowY2 = (float) (arrowY1 + 50 * Math.sin(angle));

        path.moveTo(arrowX1, arrowY1);
        path.lineTo(arrowX2, arrowY2);



        canvas.drawPath(path, paint);
    }

    private void drawLine(Canvas canvas) {
        Paint paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(ContextCompat.getColor(getContext(), color));

        Path path = new Path();
        // Midpoint of start and end. Integer division truncates odd differences.
        int center_x = x1 + (x2 - x1) / 2;
        int center_y = y1 + (y2 - y1) / 2;

        double angle = getAngleRadians(0);
        // The control point sits curveRadius pixels from the midpoint, at right angles to the
        // start-to-end line. Example: start (0,0), end (100,0), radius r gives a control point at
        // (50,-r), which is above the line on screen.
        float controlX = (float) (center_x + (curveRadius * Math.cos(angle)));
        float controlY = (float) (center_y + (curveRadius * Math.sin(angle)));

        path.moveTo(x1, y1);
        // The first control point equals the start, so the curve leaves the start heading toward
        // the second control point.
        path.cubicTo(x1, y1, controlX, controlY, x2, y2);
        canvas.drawPath(path, paint);
    }

    private double getAngleRadians(int additional) {
        int center_x = x1 + (x2 - x1) / 2;
        int center_y = y1 + (y2 - y1) / 2;

        float diffX = center_x - x1;
        float diffY = center_y - y1;

        // The direction from start to midpoint in degrees, minus 90, gives the perpendicular
        // direction. additional is also in degrees and is added before converting back to radians.
        double angle = (Math.atan2(diffY, diffX) * 180 / Math.PI) - 90;
        return Math.toRadians(angle + additional);
    }
}

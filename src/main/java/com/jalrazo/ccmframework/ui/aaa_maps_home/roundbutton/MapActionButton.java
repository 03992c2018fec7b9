/*
 * A Button that keeps its own FrameLayout.LayoutParams, built from a size, margins and gravity
 * given in dp, and offers short ViewPropertyAnimator moves that slide it up, down, left or right,
 * with optional fade and rotation. Each constructor builds the params once from the field
 * defaults. Each setter stores the dp value and rewrites the matching pixel field, converted with
 * UIUtils.convertDpToPixel. setFrameGravity replaces the params object, so a reference taken from
 * getLayoutParams before that call stops following later changes.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.roundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jalrazo.android.aaamaps.util.UIUtils;

public class MapActionButton extends Button {

    private FrameLayout.LayoutParams layoutParams;
    int heightDp = 30;
    int widthDp = 30;
    private int frameGravity = Gravity.BOTTOM | Gravity.LEFT;
    private int bottomMargin = 0;
    private int topMargin = 0;
    private int leftMargin = 0;
    private int rightMargin = 0;

    public MapActionButton(Context context) {
        super(context);
        initView();
    }

    public MapActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MapActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Runs after super() returns, when the field initializers have been applied, so the params
     * start at 30 by 30 dp, bottom-left, with zero margins. The WRAP_CONTENT sizes passed to the
     * constructor are overwritten by the fixed height and width at the end.
     */
    private void initView() {
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,frameGravity);
        layoutParams.topMargin= UIUtils.convertDpToPixel(topMargin,getContext());
        layoutParams.bottomMargin= UIUtils.convertDpToPixel(bottomMargin,getContext());
        layoutParams.leftMargin= UIUtils.convertDpToPixel(leftMargin,getContext());
        layoutParams.rightMargin=  UIUtils.convertDpToPixel(rightMargin,getContext());
        layoutParams.height=  UIUtils.convertDpToPixel(heightDp,getContext());
        layoutParams.width=  UIUtils.convertDpToPixel(widthDp,getContext());
    }

    /**
     * Returns this class's own params instead of the object the View superclass holds, so a caller
     * that places the button in a FrameLayout gets the size and gravity derived from dp.
     */
    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setHeightDp(int heightDp) {
        this.heightDp = heightDp;
        layoutParams.height=  UIUtils.convertDpToPixel(heightDp,getContext());
    }

    public void setWidthDp(int widthDp) {
        this.widthDp = widthDp;
        layoutParams.width=  UIUtils.convertDpToPixel(widthDp,getContext());
    }

    /**
     * Builds a new params object from the stored dp fields instead of editing the current one.
     * This is why every setter keeps its dp value as well as writing the pixel value.
     */
    public void setFrameGravity(int frameGravity) {
        this.frameGravity = frameGravity;
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,frameGravity);
        layoutParams.topMargin= UIUtils.convertDpToPixel(topMargin,getContext());
        layoutParams.bottomMargin= UIUtils.convertDpToPixel(bottomMargin,getContext());
        layoutParams.leftMargin= UIUtils.convertDpToPixel(leftMargin,getContext());
        layoutParams.rightMargin=  UIUtils.convertDpToPixel(rightMargin,getContext());
        layoutParams.height=  UIUtils.convertDpToPixel(heightDp,getContext());
        layoutParams.width=  UIUtils.convertDpToPixel(widthDp,getContext());
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        layoutParams.bottomMargin= UIUtils.convertDpToPixel(bottomMargin,getContext());
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        layoutParams.topMargin= UIUtils.convertDpToPixel(topMargin,getContext());
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        layoutParams.leftMargin= UIUtils.convertDpToPixel(leftMargin,getContext());
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        layoutParams.rightMargin= UIUtils.convertDpToPixel(rightMargin,getContext());
    }


    /**
     * Moves relative to the current translation, so two calls with 20 dp leave the view 40 dp
     * above where it was laid out; a negative Y is up. Rotation is an absolute angle, not an added
     * one. With fade, the view is made fully transparent first and fades in as it moves.
     */
    public void smoothAnimateUp(int distanceDP, int ms, boolean withFade,float rotation) {
        int distancePx = UIUtils.convertDpToPixel(distanceDP, getContext());
        if (withFade) {
            setAlpha(0);
            animate()
                    .translationYBy(-distancePx)
                    .alpha(1.0f)
                    .rotation(rotation)
                    .setDuration(ms)
                    .start();

        } else {
            animate()
                    .translationYBy(-distancePx)
                    .setDuration(ms)
                    .rotation(rotation)
                    .start();
        }

    }

    /**
     * Undoes any number of up or down moves at once, because translationY(0) and rotation(0) are
     * absolute targets. Horizontal offsets from smoothAnimateLeft or smoothAnimateRight are kept.
     */
    public void smoothAnimateOriginalPosition(int ms, boolean withFade) {
        if (withFade) {
            setAlpha(0);
            animate()
                    .translationY(0)
                    .alpha(1.0f)
                    .rotation(0)
                    .setDuration(ms)
                    .start();
        } else {
            animate()
                    .translationY(0)
                    .setDuration(ms)
                    .rotation(0)
                    .start();
        }

    }

    /**
     * With fade, the view starts opaque and ends at alpha 0. It stays invisible until a later call
     * sets alpha again.
     */
    public void smoothAnimateDown(int distanceDP, int ms, boolean withFade) {
        int distancePx = UIUtils.convertDpToPixel(distanceDP, getContext());
        if (withFade) {
            setAlpha(1);
            animate()
                    .translationYBy(distancePx)
                    .alpha(0f)
                    .setDuration(ms)
                    .start();

        } else {
            animate()
                    .translationYBy(distancePx)
                    .setDuration(ms)
                    .start();
        }

    }

    /**
     * Horizontal moves are relative, so a move left and then right by the same distance returns
     * the view to its starting x.
     */
    public void smoothAnimateLeft(int distanceDP, int ms){
        int distancePx = UIUtils.convertDpToPixel(distanceDP, getContext());
        animate()
                .translationXBy(-distancePx)
                .setDuration(ms)
                .start();
    }

    public void smoothAnimateRight(int distanceDP, int ms){
        int distancePx = UIUtils.convertDpToPixel(distanceDP, getContext());
        animate()
                .translationXBy(distancePx)
                .setDuration(ms)
                .start();
    }

}

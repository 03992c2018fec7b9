package com.zendania.erstest.ers.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * ImageView that squashes out of view and scales back in, tracking whether it was last collapsed.
 */
public class PillImageView extends ImageView {
    boolean collapsed = false;

    public PillImageView(Context context) {
        super(context);
    }

    public PillImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PillImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PillImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Scales width to 0 and height to half about the centre over 500 ms. fillAfter holds the
     * collapsed look. This changes drawing only, not layout bounds.
     */
    public void collapse() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 0f,     //Start and end values for the X axis scaling
                1f, 0.5f,     //Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, //Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); //Pivot point of Y scaling
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        // Disabled so the hidden pill cannot be tapped.
        setEnabled(false);
        startAnimation(scaleAnimation);
        collapsed = true;
    }

    /**
     * Reverses the collapse scale. This method itself neither re-enables the view nor clears
     * collapsed.
     */
    public void expand() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0f, 1f,     //Start and end values for the X axis scaling
                0.5f, 1f,     //Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, //Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); //Pivot point of Y scaling
        // Waits 350 ms before the 500 ms expansion starts.
        scaleAnimation.setStartOffset(350);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new AnimationEndListener(this));
        startAnimation(scaleAnimation);

    }

    public boolean isCollapsed() {
        return collapsed;
    }
}

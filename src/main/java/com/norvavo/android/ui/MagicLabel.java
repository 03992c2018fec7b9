/*
 * show and hide switch the label's visibility and start the platform fade animations. init loads
 * those animations once per instance, and every constructor calls it.
 */
package com.norvavo.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * MagicLabel is a TextView which can fade in and out.
 */
public class MagicLabel extends TextView {

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    public MagicLabel(Context context) {
        super(context);
        init();
    }

    public MagicLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Because every constructor calls this, both animation fields are set before show or hide can
     * run.
     */
    private void init() {
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        startAnimation(fadeInAnimation);
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space. ProblemActionPerformedFragment checks
     * for INVISIBLE before it calls show.
     */
    public void hide() {
        setVisibility(View.INVISIBLE);
        startAnimation(fadeOutAnimation);
    }
}

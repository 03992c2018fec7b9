package com.zendania.erstest.ers.ui.view;

import android.view.animation.Animation;

/**
 * Ends a pill expansion: the pill is tappable again and no longer collapsed.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    private final PillImageView pill;

    public AnimationEndListener(PillImageView pill) {
        this.pill = pill;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pill.setEnabled(true);
        pill.collapsed = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

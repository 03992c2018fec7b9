/*
 * Plays the pulse animation at most once per instance, because the played flag blocks later
 * shakeView calls.
 */
package com.norvavo.android.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norvavo.android.R;

public class PulseAnimation extends ShakeAnimation {

    boolean played = false;

    Animation getAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.applause_pulse);
    }

    public void shakeView(View vw) {
        // The flag is set only after the parent has posted the animation.
        if (!played) {
            super.shakeView(vw);
            played = true;
        }
    }

    /**
     * Leaving this empty stops the parent's re-posting, so each run does not schedule another.
     */
    public void onAnimationEnd(Animation animation) {
        // no-op --- do not repeat.
    }

}

package com.norvavo.android.ui.animation;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;

/**
 * Replays the animation on the handler: while the view stays attached to a window, each end
 * schedules the next start INTERVAL ms (5 seconds) later.
 */
public class ShakeAnimation implements Animation.AnimationListener, Runnable {

    public static final int INTERVAL = 5000;

    Context context = DaggerInjector.get().getContext();
    Handler handler = DaggerInjector.get().getHandler();

    Animation shakeAnimation;
    View view;

    public void shakeView(View view) {
        shakeAnimation = getAnimation();
        this.view = view;

        // Clears any animation already on the view before the new one is started.
        view.clearAnimation();
        shakeAnimation.setAnimationListener(this);

        // Posted rather than run directly, so startAnimation runs on the handler's thread.
        handler.post(this);
    }

    Animation getAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.applause_shake);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Re-posting here keeps the repeat going for as long as the view stays attached to a window.
        if (view.getWindowToken() != null) {
            handler.postDelayed(this, INTERVAL);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void run() {
        view.startAnimation(shakeAnimation);
    }
}

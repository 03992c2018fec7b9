package com.zendania.erstest.ers.ui.view;

import android.view.animation.Animation;

import com.zendania.erstest.ers.model.TrackMessage;

/**
 * When the old message has faded out, fades the new one in.
 */
public class FadeOutListener implements Animation.AnimationListener {
    private final DynamicMessagesView view;
    private final TrackMessage message;

    public FadeOutListener(DynamicMessagesView view, TrackMessage message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.showMessageWithFadeIn(message);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

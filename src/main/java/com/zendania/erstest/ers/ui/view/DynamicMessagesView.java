/*
 * Message view that cycles through messages from a DynamicMessageSource built from a raw resource.
 * Activating it shows the next message and posts cycleRunnable on the view's Handler after
 * DISPLAY_DELAY_MS. The first message appears without animation. Later ones fade the current text
 * out and pass this view and the next message to a FadeOutListener on the fade-out animation.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.content.DynamicMessageSource;
import com.zendania.erstest.ers.model.TrackMessage;

public class DynamicMessagesView extends MessageView {
    /**
     * Each time a message is shown, cycleRunnable is posted to run 8750 ms later.
     */
    private static long DISPLAY_DELAY_MS = 8750;

    private Handler handler = new Handler();
    private Runnable cycleRunnable = new DynamicMessageCycler(this);

    private DynamicMessageSource messageSource;

    private Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(),
            R.anim.ers_fade_in);
    private Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(),
            R.anim.ers_fade_out);
    private boolean firstMessage = true;
    boolean active;

    public DynamicMessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageSource = new DynamicMessageSource(context, R.raw.ers_dynamic_messages);
    }

    final void showNextMessage() {
        crossfadeToMessage(messageSource.nextMessage());
        handler.postDelayed(cycleRunnable, DISPLAY_DELAY_MS);
    }

    void showMessageWithFadeIn(TrackMessage message) {
        setMessage(message);
        textView.startAnimation(fadeInAnimation);
        if (message.hasLabel()) {
            labelView.setAnimation(fadeInAnimation);
        }
    }

    private void crossfadeToMessage(TrackMessage message) {
        // The first message has nothing to fade out, so it is set directly.
        if (firstMessage) {
            setMessage(message);
            firstMessage = false;
        } else {
            textView.startAnimation(fadeOutAnimation);
            if (labelView.getVisibility() == View.VISIBLE) {
                labelView.setAnimation(fadeOutAnimation);
            }

            // The listener is attached after the fade starts and is replaced on every switch, each
            // one carrying this view and the incoming message.
            fadeOutAnimation.setAnimationListener(new FadeOutListener(this, message));
        }
    }

    public void setActive(boolean b) {
        // A repeated call with the same value does nothing, so calling setActive(true) twice
        // reaches showNextMessage only once.
        if (active != b) {
            active = b;
            if (b) {
                showNextMessage();
            }
        }
    }
}

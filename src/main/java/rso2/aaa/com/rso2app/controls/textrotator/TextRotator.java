/*
 * A text view that cycles through the strings of a string-array resource and fades each one in.
 * startRotator schedules a java.util.Timer whose background task picks the next string and posts
 * the change to the main thread. The rotator starts when the view becomes VISIBLE and stops when
 * it becomes INVISIBLE or is detached. setTextArray and setIntervalSeconds must run before start,
 * because start is skipped without strings and a running timer keeps the interval it was scheduled
 * with.
 */
package rso2.aaa.com.rso2app.controls.textrotator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class TextRotator extends AppCompatTextView {

    Timer timer;
    TimerTask timerTask;
    int interval = 15000; // default 15 seconds
    String[] textArray;
    int currentIndex = 0;

    public TextRotator(Context context) {
        super(context);
    }

    public TextRotator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextRotator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes a string-array resource id. If the lookup throws, the previous array is kept.
     */
    public void setTextArray(int textArray) {
        try {
            this.textArray = getResources().getStringArray(textArray);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts seconds to milliseconds. Values under 5 seconds are stored but make startRotator
     * refuse to start: 4 gives 4000, which is below the 4999 cut.
     */
    public void setIntervalSeconds(int intervalSeconds) {
        this.interval = intervalSeconds * 1000;
    }

    public void startRotator() {

        try {
            if (this.timer == null && this.textArray != null && this.textArray.length > 0 && this.interval > 4999) {

                this.timer = new Timer();
                this.initializeTimerTask();
                // The first string appears after 1 second, then a new one every interval.
                this.timer.schedule(this.timerTask, 1000, this.interval);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopRotator() {

        try {
            if(this.timer != null) {
                this.timer.cancel();
                // Clearing the field lets a later startRotator create a new timer.
                this.timer = null;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A fresh TimerTask is built on every start because a TimerTask can be scheduled only once.
     */
    private void initializeTimerTask() {

        try {
            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timerTask = null;
            }

            this.timerTask = new TimerTask() {
                public void run() {
                    try {

                        updateText(textArray[currentIndex]);
                        // Wraps back to the first string: with three strings the order is 0, 1, 2,
                        // 0. The index survives a stop and restart, so rotation resumes where it
                        // left off.
                        if (currentIndex == textArray.length - 1)
                        {
                            currentIndex = 0;
                        }
                        else {
                            currentIndex++;
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Timer tasks run on the timer's own thread, so the view change is posted to the main looper.
     */
    private void updateText(final String text) {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Starting from alpha 0, alphaBy(1) fades the text fully in over 2 seconds.
                setAlpha(0f);
                setText(text);

                animate()
                        .alphaBy(1f)
                        .setDuration(2000)
                        .start();
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // GONE matches neither check, so a running rotator keeps ticking while the view is gone.
        if (visibility == View.VISIBLE) {
            this.startRotator();
        }

        if (visibility == View.INVISIBLE) {
            this.stopRotator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.stopRotator();
        super.onDetachedFromWindow();
    }
}

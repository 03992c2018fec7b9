package com.norvavo.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A rating bar of whole stars that reports its rating as an int.
 */
public class ApplauseRatingBar extends RatingBar implements RatingBar.OnRatingBarChangeListener {
    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }

    OnRatingChangeListener listener;

    public ApplauseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStepSize(1);
        setOnRatingBarChangeListener(this);
    }

    public void setOnRatingBarChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(int rating) {
        int oldProgress = getProgress();
        super.setRating(rating);
        if (getProgress() == oldProgress) {
            onRatingChanged(this, rating, false);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (listener != null) {
            listener.onRatingChanged((int) rating);
        }
    }
}

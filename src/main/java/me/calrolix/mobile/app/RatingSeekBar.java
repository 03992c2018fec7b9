/*
 * A SeekBar that reports a rating of -1 until the user first taps it or code sets a rating, and
 * reports changes through a RatingListener. The first touch gesture is swallowed, and on release
 * the bar jumps to its maximum; later gestures move the bar normally. The thumb drawable is picked
 * per rating value. A negative setRating shows a blank thumb at half alpha.
 */
package me.calrolix.mobile.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import me.calrolix.mobile.R;

import timber.log.Timber;

class RatingSeekBar extends SeekBar implements View.OnTouchListener
{
    /**
     * False until the first completed tap or a non-negative setRating; while false, getRating
     * returns -1 and onTouch consumes every event.
     */
    private boolean mTouched;
    private RatingListener mListener;

    public RatingSeekBar(Context context)
    {
        super(context);
        init();
    }

    public RatingSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public RatingSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        this.setOnTouchListener(this);
        this.setOnSeekBarChangeListener(mSeekBarListener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean norm = true;

        // Returning true consumes the event, so the SeekBar's own touch handling sees nothing
        // until mTouched is set; after that, false lets it drag normally.
        if (mTouched)
        {
            norm = false;
        }
        else
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // Restores the thumb and full alpha when a press starts on a bar left blank by
                // setRating(-1).
                this.setEnabled(true);
            }

            if (!mTouched && MotionEvent.ACTION_UP == event.getAction())
            {
                mTouched = true;
                // setProgress reports through the change listener only when the value actually
                // changes, so the listener is also called directly to report the maximum when the
                // bar was already there.
                setProgress(getMax());

                if (mListener != null)
                {
                    mListener.onRatingChanged(getMax());
                }
            }
        }

        return norm;
    }

    public void setRatingListener(RatingListener aListener)
    {
        mListener = aListener;
    }

    public int getRating()
    {
        // -1 stands for untouched or not applicable; otherwise the result is the progress, from 0
        // to the bar's maximum.
        return mTouched ? getProgress() : -1;
    }

    public void setRating(int aRating)
    {
        Timber.d("setRating(%d)", aRating);
        // A negative value clears the touched flag, so getRating returns -1 and the next tap jumps
        // to the maximum again.
        if (aRating >= 0)
        {
            mTouched = true;
            setEnabled(true);
            setProgress(aRating);
        }
        else
        {
            mTouched = false;
            setEnabled(false);
        }
    }

    /**
     * Changes only the thumb and alpha and does not call the superclass method; alpha is set only
     * on API 14 and later, where View.setAlpha exists.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        if (enabled)
        {
            // While the bar is untouched, getRating is -1, which getResIdForRating maps to the 10
            // thumb.
            this.setThumb(this.getResources().getDrawable(getResIdForRating(getRating())));
            requestLayout();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                this.setAlpha(1f);
            }
        }
        else
        {
            this.setThumb(this.getResources().getDrawable(R.drawable.ss_button_empty));
            requestLayout();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                this.setAlpha(.5f);
            }
        }
    }

    /**
     * Maps 0 to 10 each to its own thumb drawable; any other value, -1 included, falls back to the
     * 10 thumb.
     */
    private int getResIdForRating(int aRating)
    {
        int resId;

        switch (aRating)
        {
            case 0:
                resId = R.drawable.ss_button_0;
                break;

            case 1:
                resId = R.drawable.ss_button_1;
                break;

            case 2:
                resId = R.drawable.ss_button_2;
                break;

            case 3:
                resId = R.drawable.ss_button_3;
                break;

            case 4:
                resId = R.drawable.ss_button_4;
                break;

            case 5:
                resId = R.drawable.ss_button_5;
                break;

            case 6:
                resId = R.drawable.ss_button_6;
                break;

            case 7:
                resId = R.drawable.ss_button_7;
                break;

            case 8:
                resId = R.drawable.ss_button_8;
                break;

            case 9:
                resId = R.drawable.ss_button_9;
                break;

            case 10:
                resId = R.drawable.ss_button_10;
                break;

            default:
                resId = R.drawable.ss_button_10;
                break;
        }

        return resId;
    }

    private OnSeekBarChangeListener mSeekBarListener = new OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            if (mListener != null)
            {
                Timber.d("onProgressChanged(%d)", progress);
                mListener.onRatingChanged(progress);
                // The thumb follows the new progress only when a listener is set, since this line
                // sits inside the null check.
                RatingSeekBar.this.setThumb(RatingSeekBar.this.getResources().getDrawable(getResIdForRating(progress)));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}

    };
}

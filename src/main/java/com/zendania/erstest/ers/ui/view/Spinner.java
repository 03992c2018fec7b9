/*
 * An ImageView that spins the ers_spinner drawable with a rotation animation from the moment it is
 * constructed. setSpinning switches between visible and spinning, and stopped and GONE.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zendania.erstest.ers.R;

public class Spinner extends ImageView {

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Spinning starts in the constructor, so an inflated spinner animates without any call to
        // setSpinning.
        startSpin();
    }

    private void startSpin() {

        setImageResource(R.drawable.ers_spinner);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ers_spinner_rotation);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // The linear interpolator keeps the rotation speed constant and replaces any interpolator
        // the animation resource sets.
        animation.setInterpolator(linearInterpolator);
        this.startAnimation(animation);
    }

    private void stopSpin(){
        this.clearAnimation();
    }

    private void restartSpin(){
        startSpin();
    }

    public void setSpinning(boolean isSpinning){
        if(isSpinning){
            this.setVisibility(VISIBLE);
            // Each call reloads the drawable and animation, so calling setSpinning(true) again
            // restarts the rotation from its start.
            restartSpin();
        } else {
            stopSpin();
            this.setVisibility(GONE);
        }
    }
}

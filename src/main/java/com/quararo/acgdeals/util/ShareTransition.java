package com.quararo.acgdeals.util;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * Shared-element transition of the deal banner into the photo module: bounds, transform and
 * image matrix change together.
 */
public class ShareTransition extends TransitionSet {

    public ShareTransition() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds());
        addTransition(new ChangeTransform());
        addTransition(new ChangeImageTransform());
    }
}

package com.jalrazo.ccmframework.ui.utils.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row with actions under it: the last child is the surface that slides aside (by the
 * list's touch callback) to show the children below; close() slides it back.
 */
public class SwipeLayout extends FrameLayout {

    private boolean mSwipeEnabled = true;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? this : getChildAt(getChildCount() - 1);
    }

    public boolean isOpen() {
        return getSurfaceView() != this && getSurfaceView().getTranslationX() != 0f;
    }

    public void close() {
        if (getSurfaceView() != this) {
            getSurfaceView().setTranslationX(0f);
        }
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        if (!enabled) {
            close();
        }
    }
}

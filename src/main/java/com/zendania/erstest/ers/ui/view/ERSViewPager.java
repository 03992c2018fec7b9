/*
 * ViewPager whose swiping can be switched off. While touchEnabled is false it neither intercepts
 * nor handles touch events, so pages change only through code.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ERSViewPager extends ViewPager {
    /**
     * Starts false, so paging by touch stays off until setTouchEnabled(true) is called.
     */
    private boolean touchEnabled;

    public ERSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}

package rso2.aaa.com.rso2app.view.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager that switches between the tow-shop map and list. The pages change only through
 * setCurrentItem (the toggle button), not by swiping, so map gestures stay with the map.
 */
public class AAAViewPager extends ViewPager {

    public AAAViewPager(Context context) {
        super(context);
    }

    public AAAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}

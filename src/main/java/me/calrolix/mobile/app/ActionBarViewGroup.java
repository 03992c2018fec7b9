/*
 * A header layout that stops the title from overlapping the side buttons. After each normal layout
 * pass, it compares the title's edges with the right edge of the left button and the left edge of
 * the right button. When they overlap, it gives the title equal side margins and requests another
 * layout.
 */
package me.calrolix.mobile.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.calrolix.mobile.R;

import timber.log.Timber;

class ActionBarViewGroup extends RelativeLayout {

    TextView mTitle;
    TextView mLeft;
    TextView mRight;

    public ActionBarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are looked up once inflation ends, so onLayout expects all three ids to
        // exist in the inflated content.
        mTitle = (TextView) findViewById(R.id.actionbar_title);
        mLeft = (TextView) findViewById(R.id.actionbar_left_btn);
        mRight = (TextView) findViewById(R.id.actionbar_right_btn);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int width = getWidth();
        int titleLeft = mTitle.getLeft();
        int titleRight = mTitle.getRight();
        int rightLeft = mRight.getLeft();
        boolean hasLeft = mLeft.getVisibility() == View.VISIBLE;
        int leftRight = 0;

        if (hasLeft) {
            leftRight = mLeft.getRight();
        }
        if (hasLeft) {
            // Example: the left button ends at 120 and the title starts at 100, so they overlap.
            // Both margins then become the wider button's width, which keeps the title centered.
            if (titleLeft < leftRight || titleRight > rightLeft) {
                Timber.i("adjusting mTitle: myWidth=%d, titleLeft=%d, titleRight=%d, leftRight=%d, rightLeft=%d", width, titleLeft, titleRight, leftRight, rightLeft);
                int gutter = Math.max(mLeft.getWidth(), mRight.getWidth());

                RelativeLayout.LayoutParams params = (LayoutParams) mTitle.getLayoutParams();
                params.setMargins(gutter, 0, gutter, 0);
                mTitle.requestLayout();
            }
        } else {
            int gutter;
            // With no visible left button, only the right edge is checked. Margins are still set
            // on both sides, using the right button's width.
            if (titleRight > rightLeft) {
                Timber.i("adjusting mTitle: myWidth=%d, titleLeft=%d, titleRight=%d, rightLeft=%d", width, titleLeft, titleRight, rightLeft);
                gutter = mRight.getWidth();

                RelativeLayout.LayoutParams params = (LayoutParams) mTitle.getLayoutParams();
                params.setMargins(gutter, 0, gutter, 0);
                mTitle.requestLayout();
            }
        }
    }
}

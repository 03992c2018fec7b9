/*
 * Pull-down header for LoadMoreListView. Its content layout starts at zero height and sits at the
 * bottom, and the list grows that height while dragging and animates it back. setState shows an
 * arrow with normal or ready hint text, or a progress bar with loading text while refreshing. It
 * rotates the arrow up on entering ready and back down on leaving ready for normal.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendania.erstest.ers.R;

public class LoadMoreListViewHeader extends LinearLayout {
    private LinearLayout contentLayout;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;

    /**
     * Last state applied; setState compares against it to choose the arrow animations.
     */
    private int state = STATE_NORMAL;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    private final int rotateDurationMs = 180;

    public LoadMoreListViewHeader(final Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListViewHeader(final Context context,
                                  final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // the content starts with zero height
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);

        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.ers_loadmorelistview_header, null);
        addView(contentLayout, lp);

        // Bottom gravity aligns the content with this header's lower edge.
        setGravity(Gravity.BOTTOM);

        arrowView = (ImageView) findViewById(R.id.ers_xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.ers_xlistview_header_hint_textview);

        progressBar = (ProgressBar) findViewById(R.id.ers_xlistview_header_progressbar);

        // A pivot of 0.5, 0.5 relative to self turns the arrow about its center, and setFillAfter
        // holds it at the end angle once the rotation stops.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(rotateDurationMs);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(rotateDurationMs);
        rotateDownAnimation.setFillAfter(true);
    }

    public void setState(final int tstate) {
        // Repeating the current state does nothing, so a drag that stays past the threshold
        // doesn't restart the rotation.
        if (tstate == state) {
            return;
        }

        if (tstate == STATE_REFRESHING) { // show progress
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else { // show arrow image
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (tstate) {
            case STATE_NORMAL:
                // Only a move from ready to normal rotates the arrow back down; a move from
                // refreshing clears any leftover animation so the arrow shows at rest.
                if (state == STATE_READY) {
                    arrowView.startAnimation(rotateDownAnimation);
                }
                if (state == STATE_REFRESHING) {
                    arrowView.clearAnimation();
                }
                hintView.setText(R.string.ers_loadmorelistview_header_hint_normal);
                break;
            case STATE_READY:
                if (state != STATE_READY) {
                    // Clearing first drops a running rotate-down, so the rotate-up starts from the
                    // arrow's rest angle.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                }
                hintView.setText(R.string.ers_loadmorelistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.ers_loadmorelistview_header_hint_loading);
                break;
            default:
        }

        state = tstate;
    }

    public void setVisiableHeight(final int height) {
        // Negative heights clamp to 0, so the list can pass any drag sum.
        int tHeight = height;
        if (tHeight < 0) {
            tHeight = 0;
        }
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = tHeight;
        contentLayout.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the laid-out height rather than the requested one, so it lags behind
        // setVisiableHeight until the next layout pass.
        return contentLayout.getHeight();
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
}

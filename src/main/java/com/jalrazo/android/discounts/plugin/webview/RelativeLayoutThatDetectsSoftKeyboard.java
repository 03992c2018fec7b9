/*
 * A RelativeLayout that estimates on each measure pass whether the soft keyboard is open. It tells
 * an optional listener before measuring normally.
 */
package com.jalrazo.android.discounts.plugin.webview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class RelativeLayoutThatDetectsSoftKeyboard extends RelativeLayout {

    public interface Listener {
        void onSoftKeyboardShown(boolean isShowing);
    }
    private Listener listener;

    /**
     * Reused on every measure pass instead of being allocated each time.
     */
    private Rect displayFrame = new Rect();
    private Point displaySize = new Point();

    public RelativeLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        getWindowVisibleDisplayFrame(displayFrame);
        wm.getDefaultDisplay().getSize(displaySize);

        // Screen height not covered by the window nor the layout is taken as the soft keyboard
        int usableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // For example, a 2000-pixel display with the window top at 60 and 1200 pixels offered
        // gives 740 hidden pixels.
        int hiddenWindowArea = displaySize.y - displayFrame.top - usableHeight;
        if (listener != null){
            // Anything over 128 hidden pixels counts as the keyboard being open. The result is
            // sent on every measure, not only on change, so the listener may receive repeated
            // values.
            listener.onSoftKeyboardShown( hiddenWindowArea > 128);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(Listener aListener){
        listener = aListener;
    }
}

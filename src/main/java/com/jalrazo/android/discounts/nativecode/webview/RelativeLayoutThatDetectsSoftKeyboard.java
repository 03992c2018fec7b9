/*
 * A RelativeLayout that, on every measure pass, compares the screen height with the space it is
 * given and tells one listener whether the soft keyboard appears to be open. The listener is
 * called before the normal measure, and is called again with the same value while nothing changes.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class RelativeLayoutThatDetectsSoftKeyboard extends RelativeLayout {

    public interface Listener {
        public void onSoftKeyboardShown(boolean isShowing);
    }

    private Listener listener;
    private Rect displayFrame = new Rect();
    private Point displaySize = new Point();

    public RelativeLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        getWindowVisibleDisplayFrame(displayFrame);
        wm.getDefaultDisplay().getSize(displaySize);

        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Screen height not taken up by the area above displayFrame.top or by this layout. For
        // example, screen 2000, top 80 and measured 1200 give 720, which is over the 128-pixel
        // threshold, so the listener gets true.
        int diffHeight = displaySize.y - displayFrame.top - measuredHeight;
        if (listener != null) {
            // a large height difference means the soft keyboard is shown
            listener.onSoftKeyboardShown(diffHeight > 128);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

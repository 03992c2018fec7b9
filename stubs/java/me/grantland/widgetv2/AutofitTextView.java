package me.grantland.widgetv2;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in (maps): the renamed copy of the auto-fit text view that the map module's
 * layouts use; it hands on to the served me.grantland.widget.AutofitTextView.
 */
public class AutofitTextView extends me.grantland.widget.AutofitTextView {

    public AutofitTextView(Context context) {
        super(context);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

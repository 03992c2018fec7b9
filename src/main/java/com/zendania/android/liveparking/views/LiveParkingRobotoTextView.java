/*
 * TextView whose XML constructors pass their attributes to TextViewFontStyleUtils.processAttrs,
 * which picks the normal or light font from lp_font_style.
 */
package com.zendania.android.liveparking.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * {@code TextView} with specific font type
 */
public class LiveParkingRobotoTextView extends TextView {

    /**
     * The code-only constructor has no attributes to read, so it keeps the default typeface until
     * a caller applies one of the style helpers.
     */
    public LiveParkingRobotoTextView(Context context) {
        super(context);
    }

    public LiveParkingRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewFontStyleUtils.processAttrs(context, this, attrs);
    }

    public LiveParkingRobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TextViewFontStyleUtils.processAttrs(context, this, attrs);
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveParkingRobotoTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TextViewFontStyleUtils.processAttrs(context, this, attrs);
    }


}

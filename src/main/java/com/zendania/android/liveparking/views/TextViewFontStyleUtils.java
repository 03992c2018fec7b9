/*
 * Maps an lp_font_style value to a typeface: NORMAL to the lp_font family and LIGHT to
 * lp_font_light, both created in normal style. The custom text views call processAttrs from their
 * XML constructors. The two public helpers also serve code that builds views directly, and they
 * return the same view for chaining.
 */
package com.zendania.android.liveparking.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendania.android.liveparking.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * TextViewFontStyleUtils is responsible to apply attributes like FontStyle
 * on {@link TextView} and its subclasses.
 *
 */
public class TextViewFontStyleUtils {

    /**
     * SOURCE retention drops the annotation after compiling; only its int constants remain in use,
     * as the cases processAttrs compares against.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontStyle {
        int NORMAL = 0;
        int LIGHT = 1;
    }

    public static TextView styleLightFontForTextView(Context appContext, TextView tv) {
        tv.setTypeface(Typeface.create(appContext.getString(R.string.lp_font_light), Typeface.NORMAL));
        return tv;
    }
    public static TextView styleFontForTextView(Context appContext, TextView tv) {
        tv.setTypeface(Typeface.create(appContext.getString(R.string.lp_font), Typeface.NORMAL));
        return tv;
    }

    static void processAttrs(Context context, TextView textView, AttributeSet attrs) {
        // With defStyleAttr and defStyleRes both 0, only the XML attributes and the theme can
        // supply lp_font_style.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.LiveParkingRobotoTextView, 0, 0);

        try {
            // A missing attribute reads as 0 and gets the normal font; any other value, such as 2,
            // throws and makes the view's construction fail.
            switch (typedArray.getInteger(R.styleable.LiveParkingRobotoTextView_lp_font_style, 0)) {
                case TextViewFontStyleUtils.FontStyle.NORMAL:
                    styleFontForTextView(context, textView);
                    break;
                case TextViewFontStyleUtils.FontStyle.LIGHT:
                    styleLightFontForTextView(context, textView);
                    break;
                default:
                    throw new IllegalArgumentException("Not supported style of font");
            }
        } finally {
            // The finally block recycles the TypedArray even when the unsupported-style exception
            // is thrown.
            typedArray.recycle();
        }
    }

}

package com.quararo.api.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quararo.api.enums.AssetFontType;

/**
 * TabLayout whose tab titles can be drawn with one of the module's asset fonts.
 */
public class TabLayoutView extends TabLayout {

    public TabLayoutView(Context context) {
        super(context);
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies the font to the title of every tab present now.
     */
    public void setAssetFontType(AssetFontType type) {
        Typeface typeface = AssetFonts.get(getContext(), type);
        if (typeface != null) {
            applyTypeface(this, typeface);
        }
    }

    private static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}

package com.quararo.api.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quararo.api.enums.AssetFontType;

/**
 * AppCompatTextView drawn with the module's asset font (regular).
 */
public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        super(context);
        applyAssetFont();
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAssetFont();
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAssetFont();
    }

    private void applyAssetFont() {
        Typeface typeface = AssetFonts.get(getContext(), AssetFontType.MISSION_GOTHIC_REGULAR);
        if (typeface != null) {
            setTypeface(typeface, getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
        }
    }
}

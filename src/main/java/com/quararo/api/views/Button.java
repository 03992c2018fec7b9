package com.quararo.api.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.quararo.api.enums.AssetFontType;

/**
 * AppCompatButton drawn with the module's asset font (regular).
 */
public class Button extends AppCompatButton {

    public Button(Context context) {
        super(context);
        applyAssetFont();
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAssetFont();
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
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

/*
 * TextView that replaces its typeface with one of three Lato fonts loaded from the app's assets.
 * Each constructor maps the style of the typeface the superclass set up onto REGULAR, BOLD or
 * LIGHT, using regular when there is none. setTextStyle lets callers switch later, and any other
 * value falls back to the regular font.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ERSTextView extends TextView {
    public ERSTextView(Context context) {
        super(context);
        applyDefaultTypeface();
    }

    public ERSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultTypeface();
    }

    public ERSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultTypeface();
    }

    private void applyDefaultTypeface() {
        Typeface current = getTypeface();
        // Typeface styles are 0 normal, 1 bold, 2 italic and 3 bold italic. They land on REGULAR,
        // BOLD, LIGHT and the regular default respectively, so an italic XML style shows the light
        // font.
        int typefaceValue = current != null ? current.getStyle() : REGULAR;
        setTypeface(typefaceValue);
    }

    //Typeface values
    public static final int REGULAR = 0;
    public static final int BOLD = 1;
    public static final int LIGHT = 2;

    public void setTextStyle(int style) {
        setTypeface(style);
    }

    private void setTypeface(int typeStyle) {
        Typeface tf;

        switch (typeStyle) {
            case BOLD: {
                tf = loadBoldTypeface();
                break;
            }
            case LIGHT: {
                tf = loadLightTypeface();
                break;
            }
            default: {
                tf = loadRegularTypeface();
                break;
            }
        }

        setTypeface(tf);
    }

    private Typeface loadRegularTypeface() {
        // A new Typeface is created from the asset on every call.
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/lato_regular.ttf");
    }

    private Typeface loadBoldTypeface() {
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/lato_bold.ttf");
    }

    private Typeface loadLightTypeface() {
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/lato_light.ttf");
    }
}

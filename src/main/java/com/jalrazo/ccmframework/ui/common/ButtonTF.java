/*
 * Button that can take its typeface from an asset path given in the WidgetTF typeface XML
 * attribute. Loaded Typeface objects are shared through a static cache keyed by that path, so each
 * font file is read from assets at most once while it stays cached.
 */
package com.jalrazo.ccmframework.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.Button;

import com.jalrazo.ccmframework.R;

public class ButtonTF extends Button {

    /**
     * Static, so every ButtonTF shares it, apart from TextViewTF's own cache. It holds up to 10
     * typefaces, and loading an 11th evicts the least recently used.
     */
    private static LruCache<String, Typeface> mLruCache = new LruCache<>(10);

    /**
     * Buttons created in code have no attributes and keep the default typeface.
     */
    public ButtonTF(Context context) {
        super(context);
    }

    public ButtonTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WidgetTF, 0, 0);
        try {
            String value = array.getString(R.styleable.WidgetTF_typeface);
            // A missing or empty attribute keeps the platform default typeface.
            if (value == null || value.length() == 0) {
                return;
            }
            // Skipped in the layout editor preview, where asset loading is not done.
            if (!isInEditMode()) {
                Typeface typeface = mLruCache.get(value);
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), value);
                    mLruCache.put(value, typeface);
                }
                setTypeface(typeface);
            }
        } finally {
            // In finally, so the TypedArray is recycled even on the early return or if
            // createFromAsset throws.
            array.recycle();
        }
    }
}

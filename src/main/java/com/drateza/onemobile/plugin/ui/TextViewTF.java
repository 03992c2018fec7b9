/*
 * Text view that sets its typeface from a font asset path given in the OneMobileWidgetTF typeface
 * attribute. Each path is read from assets once and then served from a cache shared by every
 * instance of this class.
 */
package com.drateza.onemobile.plugin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;

import androidx.appcompat.widget.AppCompatTextView;

import com.drateza.onemobile.plugin.R;

public class TextViewTF extends AppCompatTextView {

    /**
     * Per-class cache, separate from the button's, mapping asset path to typeface. It holds up to
     * 10 entries with least-recently-used eviction.
     */
    private static LruCache mLruCache = new LruCache(10);

    public TextViewTF(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OneMobileWidgetTF, 0, 0);
        try {
            String customFont = ta.getString(R.styleable.OneMobileWidgetTF_typeface);
            // No attribute or an empty one leaves the inherited typeface, and the finally block
            // still recycles.
            if(customFont == null ||  customFont.length() == 0) return;
            // In edit mode loading is skipped, so layout previews keep the default font.
            if (!isInEditMode()) {
                Typeface cachedFont = (Typeface) mLruCache.get(customFont);
                if (cachedFont == null) {
                    cachedFont = Typeface.createFromAsset(context.getAssets(), customFont);
                    mLruCache.put(customFont, cachedFont);
                }
                setTypeface(cachedFont);
            }
        }
        finally {
            ta.recycle();
        }
    }
}

package com.jalrazo.ccmframework.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.EditText;

import com.jalrazo.ccmframework.R;

public class EditTextTF extends EditText{

    /**
     * Shared by every instance and capped at ten entries. Each font path is loaded from assets
     * once, and the least recently used entry is evicted past ten.
     */
    private static LruCache<String, Typeface> mLruCache = new LruCache<>(10);

    public EditTextTF(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * A missing or empty typeface attribute leaves the default font. With null attrs, as from the
     * one-argument constructor, no attribute is found.
     */
    public void init(Context context, AttributeSet attrs) {

        TypedArray  array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WidgetTF, 0, 0);
        try
        {
            String fontPath = array.getString(R.styleable.WidgetTF_typeface);
            if( fontPath == null || fontPath.length() == 0 )
            {
                return; // no typeface defined
            }
            // setup typeface based on name in the attributes
            Typeface typeface = null;
            // Skipped in layout editor previews, so asset fonts are not loaded there.
            if( !this.isInEditMode() )
            {
                // Try to get the typeface from the cache.
                typeface = mLruCache.get(fontPath); // key is filePath
                if( null == typeface )
                {
                    // Create the typeface because it is not in cache.
                    typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                    mLruCache.put(fontPath, typeface); // cache the typeface under its file path
                }

                this.setTypeface(typeface);
            }
        }
        finally
        {
            array.recycle(); // was obtained via obtainStyledAttributes so needs recycled
        }
    }

    public EditTextTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextTF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }
}

package com.quararo.api.views;

import android.content.Context;
import android.graphics.Typeface;

import com.quararo.api.enums.AssetFontType;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each asset font of AssetFontType once; the module's widgets draw their text with it.
 */
final class AssetFonts {

    private static final Map<String, Typeface> cache = new HashMap<>();

    private AssetFonts() {
    }

    static synchronized Typeface get(Context context, AssetFontType type) {
        String path = type.getAssetPath();
        if (path == null) {
            return null;
        }
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                cache.put(path, typeface);
            } catch (RuntimeException ex) {
                return null;
            }
        }
        return typeface;
    }
}

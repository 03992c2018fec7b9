/*
 * Maps each of three font constants to an asset path kept in one static map shared by all
 * constants. The static block seeds the defaults, setAssetsPath overwrites entries from a caller's
 * map, and getAssetPath reads the current entry, so an override changes what every caller sees.
 */
package com.quararo.api.enums;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public enum AssetFontType {

    MISSION_GOTHIC_BOLD,
    MISSION_GOTHIC_LIGHT,
    MISSION_GOTHIC_REGULAR;

    private static Map<AssetFontType, String> assets = new HashMap<>();
    static {
        assets.put(MISSION_GOTHIC_BOLD, "fonts/Mission-Gothic-Bold.otf");
        assets.put(MISSION_GOTHIC_LIGHT, "fonts/Mission-Gothic-Light.otf");
        assets.put(MISSION_GOTHIC_REGULAR, "fonts/Mission-Gothic-Regular.otf");
    }

    public static void setAssetsPath(final Map<AssetFontType, String> _assets) {
        // Null input is ignored; constants missing from the given map keep their previous path,
        // and a null value replaces it with null.
        if (_assets == null)
            return;

        for (Map.Entry<AssetFontType, String> entry : _assets.entrySet()) {
            try {
                AssetFontType.assets.put(entry.getKey(), entry.getValue());
            } catch (Exception ex) {
                Log.i("AssetFonType", ex.getMessage());
            }
        }
    }

    public String getAssetPath() {
        return assets.get(this);
    }
}

package com.jalrazo.ccmframework.ui.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

/**
 * Forgets what the in-app browsers kept of the signed-out user.
 */
public final class WebViewCacheUtil {

    private WebViewCacheUtil() {
    }

    public static void clearWebviewCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
    }
}

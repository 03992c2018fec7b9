/*
 * Full-screen web view dialog that uses the webview_fullscreen layout and makes the back key step
 * back through the base class's goBack.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.annotation.SuppressLint;
import android.app.Activity;

@SuppressLint("LogNotTimber")
public class FullscreenWebViewDialog extends BaseWebViewDialog {
    public static String layoutName = "webview_fullscreen";

    public FullscreenWebViewDialog(Activity activity, Link link) {
        super(activity, link);
    }

    @Override
    protected String getLayoutName() {
        return layoutName;
    }

    /**
     * Replaces the default dismiss with the base class's goBack.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        goBack();
    }

}

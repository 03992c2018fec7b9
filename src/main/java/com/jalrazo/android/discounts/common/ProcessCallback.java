package com.jalrazo.android.discounts.common;

import com.jalrazo.android.discounts.nativecode.infos.AppLinkResponse;

/**
 * Callback for success or failed resolve
 */
public interface ProcessCallback {
    /**
     * Receives null when nothing resolved; it may run on a background thread.
     */
    void completed(AppLinkResponse appLinkResponse);
}

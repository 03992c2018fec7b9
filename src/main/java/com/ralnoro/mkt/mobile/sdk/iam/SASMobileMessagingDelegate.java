package com.ralnoro.mkt.mobile.sdk.iam;

/**
 * The host app's hook for mobile messages: a tapped action link, or a message dismissed.
 */
public interface SASMobileMessagingDelegate {

    void action(String link);

    void dismissed();
}

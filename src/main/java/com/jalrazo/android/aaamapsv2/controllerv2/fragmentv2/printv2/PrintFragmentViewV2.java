package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.printv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The print screen as its controller sees it. */
public interface PrintFragmentViewV2 {
    boolean isActivityAttached();

    Context getApplicationContext();

    Activity getHostActivity();

    void hideLoadingIndicator();

    void showOfflineView();

    void showNotOnWifiWarningMessage();

    void showGeneratingPdfMessageLoadingIndicator();

    void showDownloadingPdfMessageLoadingIndicator(int percent);

    void sendIntent(Intent intent);
}

package com.jalrazo.android.aaamaps.controller.fragment.print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The print screen as its controller sees it. */
public interface PrintFragmentView {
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

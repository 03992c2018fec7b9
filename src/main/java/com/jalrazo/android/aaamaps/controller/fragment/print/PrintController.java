package com.jalrazo.android.aaamaps.controller.fragment.print;

import android.net.Uri;

/** Fetches the route PDF and hands it to a viewer. */
public interface PrintController {
    void print(boolean skipValidations);

    void cancelPrintRequest();

    void onNewFileDownloaded(Uri file);

    void onResume();

    void onPause();

    void onDestroy();
}

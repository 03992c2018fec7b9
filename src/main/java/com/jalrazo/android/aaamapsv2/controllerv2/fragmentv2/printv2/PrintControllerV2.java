package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.printv2;

import android.net.Uri;

/** Fetches the route PDF and hands it to a viewer. */
public interface PrintControllerV2 {
    void print(boolean skipValidations);

    void cancelPrintRequest();

    void onNewFileDownloaded(Uri file);

    void onResume();

    void onPause();

    void onDestroy();
}

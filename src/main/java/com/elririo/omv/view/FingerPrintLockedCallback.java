package com.elririo.omv.view;

import android.content.Intent;

/**
 * Implemented by the screen that shows the device-credential prompt after fingerprint lockout.
 */
public interface FingerPrintLockedCallback {
    void showFingerprintHardwareDialog(Intent intent, int requestCode);
}
